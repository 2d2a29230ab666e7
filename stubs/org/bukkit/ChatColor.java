// Bukkit API stand-in.
package org.bukkit;

import java.util.regex.Pattern;

public class ChatColor {

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return Pattern.compile("(?i)" + Pattern.quote("" + altColorChar) + "([0-9a-fk-orx])").matcher(text)
                .replaceAll(match -> "\u00A7" + match.group(1).toLowerCase());
    }
}
