/*
 * Rewrites each &#RRGGBB hex colour with a regex scan, then lets ChatColor translate the remaining
 * & codes, so one string may mix both forms.
 */
package org.milevel.antiDropItem.lib;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;

/**
 * Turns &amp; colour codes into § codes, and &amp;#RRGGBB hex colours into the §x§R§R§G§G§B§B form.
 */
public class colorize {

    private static final Pattern HEX = Pattern.compile("&#([A-Fa-f0-9]{6})");

    /**
     * Null gives null.
     */
    public static String colorizeFK(String text) {
        if (text == null) return null;
        Matcher matcher = HEX.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            StringBuilder hex = new StringBuilder("§x");
            for (char c : matcher.group(1).toCharArray()) {
                hex.append('§').append(c);
            }
            // The replacement holds only §, x and hex digits, so appendReplacement finds no $ or
            // backslash to treat as group references.
            matcher.appendReplacement(result, hex.toString());
        }
        matcher.appendTail(result);
        // For &#00ff00&lDone the loop gives §x§0§0§f§f§0§0&lDone, and this call turns &l into §l.
        return ChatColor.translateAlternateColorCodes('&', result.toString());
    }
}
