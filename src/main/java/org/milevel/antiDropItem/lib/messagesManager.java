/*
 * Keeps messages.yml in static state. createMessagesFile must run first, to create the file from
 * the bundled resource and load it, and reloadMessages rereads it later. getMessage returns the
 * text at a path with the configured prefix in front, or a red error text when the path is missing
 * or its value is empty.
 */
package org.milevel.antiDropItem.lib;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.milevel.antiDropItem.main;

public class messagesManager {
    static FileConfiguration messagesConfig;
    static File messagesFile;

    public static void createMessagesFile() {
        messagesFile = new File(main.plugin.getDataFolder(), "messages.yml");
        if (!messagesFile.exists()) {
            main.plugin.saveResource("messages.yml", false);
        }
        messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
    }

    public static String getPrefix() {
        return messagesConfig.getString("messages.prefix", "");
    }

    public static String getMessage(String path) {
        if (!messagesConfig.contains(path)) {
            logger.logErrorMessage("invalid message! - " + path);
            return "§cInvalid message - contact an administrator";
        }
        String prefix = messagesConfig.getString("messages.prefix", "");
        String message = messagesConfig.getString(path);

        if (message == null || message.isEmpty()) {
            logger.logErrorMessage("Empty message for path: " + path);
            return "§cEmpty message - contact an administrator";
        }
        // The prefix gets only '&' code translation, while the message goes through colorizeFK.
        String coloredPrefix = ChatColor.translateAlternateColorCodes('&', prefix);
        String coloredMessage = colorize.colorizeFK(message);

        if (coloredMessage == null || coloredMessage.isEmpty()) {
            logger.logErrorMessage("colorizeFK returned null/empty for path: " + path);
            // fallback: použij původní message
            coloredMessage = message;
        }

        // A space is always added between the two parts, so the prefix "&8[DS]" with the message
        // "Hi" gives "§8[DS] " followed by the processed "Hi". An empty prefix leaves a leading
        // space.
        return coloredPrefix + " " + coloredMessage;
    }
    public static void reloadMessages() {
        // Reuses the File set by createMessagesFile, which therefore has to have run first. The
        // resource is copied only when the file was deleted.
        if (!messagesFile.exists()) {
            main.plugin.saveResource("messages.yml", false);
            logger.logInfoMessage("messages.yml was missing and has been recreated!");
        }
        messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
        logger.logInfoMessage("messages.yml reloaded!");
    }
}
