/*
 * Static helpers that pass messages to the plugin's logger at info, warning or severe level.
 */
package org.milevel.antiDropItem.lib;

import org.milevel.antiDropItem.main;

public class logger {

    public static void logInfoMessage(String message) {
        main.plugin.getLogger().info(message);
    }

    public static void logWarnMessage(String message) {
        main.plugin.getLogger().warning(message);
    }

    public static void logErrorMessage(String message) {
        main.plugin.getLogger().severe(message);
    }
}
