// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

// Never op; its client gets its messages. Its location is its world.
public class Player implements CommandSender {
    private final World world;
    private final CommandSender client;
    private final PlayerInventory inventory = new PlayerInventory();
    private volatile double health = 20;

    public Player(World world, CommandSender client) {
        this.world = world;
        this.client = client;
    }

    public World getWorld() { return world; }

    public World getLocation() { return world; }

    public PlayerInventory getInventory() { return inventory; }

    public double getHealth() { return health; }

    public void setHealth(double health) { this.health = health; }

    public double getMaxHealth() { return 20; }

    public boolean hasPermission(String permission) { return false; }

    public void sendMessage(String message) { client.sendMessage(message); }

    public void playSound(World location, Sound sound, float volume, float pitch) {
    }
}
