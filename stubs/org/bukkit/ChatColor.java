// Bukkit API stand-in.
package org.bukkit;

public class ChatColor {

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // Unlike Bukkit, which lowercases the code letter, this keeps its case.
        return text.replaceAll("(?i)" + altColorChar + "([0-9a-fk-orx])", "\u00A7$1");
    }
}
