// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class PlayerInventory {
    private static final ItemStack EMPTY = new ItemStack(Material.AIR, 0);
    private final List<ItemStack> contents = new ArrayList<>();
    private ItemStack mainHand = EMPTY;
    private ItemStack offHand = EMPTY;

    public ItemStack getItemInMainHand() { return mainHand; }

    public void setItemInMainHand(ItemStack item) { mainHand = item != null ? item : EMPTY; }

    public ItemStack getItemInOffHand() { return offHand; }

    public void setItemInOffHand(ItemStack item) { offHand = item != null ? item : EMPTY; }

    /**
     * Appends each stack as given, without the stack merging and slot filling that Bukkit does.
     */
    public void addItem(ItemStack... items) { contents.addAll(List.of(items)); }

    public List<ItemStack> getContents() { return contents; }
}
