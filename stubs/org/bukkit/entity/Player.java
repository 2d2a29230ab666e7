// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final CommandSender client;
    private final PlayerInventory inventory = new PlayerInventory();
    private volatile double health = 20;
    private Location location;

    public Player(Location location, CommandSender client) {
        this.location = location;
        this.client = client;
    }

    public World getWorld() { return location.getWorld(); }

    public Location getLocation() { return location; }

    public void teleport(Location location) { this.location = location; }

    public PlayerInventory getInventory() { return inventory; }

    public double getHealth() { return health; }

    public void setHealth(double health) { this.health = health; }

    public double getMaxHealth() { return 20; }

    /**
     * Always false, whereas Bukkit checks op status and granted permissions.
     */
    public boolean hasPermission(String permission) { return false; }

    public void sendMessage(String message) { client.sendMessage(message); }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }
}
