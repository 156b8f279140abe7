/*
 * Plugin entry point: onEnable detects the server platform, sets the static plugin instance and
 * loads the config, player and block-list files. It then registers the drop and join listeners and
 * the DropSecure command. Other classes read its static fields and its file managers through
 * main.plugin, so these must be set before any listener or command runs. onDisable and reload both
 * save the in-memory block list first and then tear down the ListenerManager state.
 */
package org.milevel.antiDropItem;

import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.milevel.antiDropItem.PlayerUS.ListenerManager;
import org.milevel.antiDropItem.lib.TabComplete;
import org.milevel.antiDropItem.lib.configManager;
import org.milevel.antiDropItem.lib.messagesManager;
import org.milevel.antiDropItem.lib.updateChecker;
import org.milevel.antiDropItem.lib.ymlManager;
import org.bstats.bukkit.Metrics;

public final class main extends JavaPlugin {
    /**
     * Plugin instance - use this to access methods and register listeners.
     */
    public static main plugin;

    public configManager configMAN;
    public ymlManager ymlManager_players;
    public ymlManager ymlManager_blocklist;

    public TabComplete tabComplete = new TabComplete();

    public static final String staffPerms = "dropsecure.staff";
    /**
     * True only when both WorldEdit and WorldGuard are enabled at startup; DropListener skips
     * region checks otherwise.
     */
    public static boolean statusREGIONY = false;
    /**
     * Set in onEnable by probing for a Paper-only class; decides whether DropListener shows its
     * warning in the action bar or in chat.
     */
    public static boolean isPaper = false;
    public static boolean isModernApi = false;
    public static String pluginVersion;

    /**
     * Fetches the latest published version and calls back with true when it differs from
     * pluginVersion in any way, e.g. "1.2" against "1.2.0" counts as needing an update.
     * pluginVersion must already be set, which onEnable does first.
     */
    public static void checknoutVerzi(Consumer<Boolean> callback) {
        new updateChecker(plugin, 126524).getVersion(latestVersion -> {
            boolean needUpdate = !pluginVersion.equals(latestVersion);
            callback.accept(needUpdate);
        });
    }

    @Override
    public void onEnable() {
        pluginVersion = getDescription().getVersion();

        try {
            Class.forName("com.destroystokyo.paper.profile.PlayerProfile");
            isPaper = true;
        } catch (ClassNotFoundException e) {
            isPaper = false;
        }
        String server_version = Bukkit.getServer().getVersion();
        int pluginId = 26310;
        Metrics metrics = new Metrics(this, pluginId);
        // Must be set before ItemStackListManager.reloadList, which reaches the block-list file
        // manager through main.plugin.
        plugin = this;

        // load the config
        configMAN = new configManager();
        configMAN.setupConfig();

        // Initialize ymlManager for playersDB
        this.ymlManager_players = new ymlManager("playersDB");

        // blocklist
        this.ymlManager_blocklist = new ymlManager("BlockList");
        ItemStackListManager.reloadList();

        ListenerManager.onload();

        // detect 1.21 API
        if (server_version.contains("1.21")) {
            // Set by a plain substring test on the server version string.
            isModernApi = true;
        }

        // check for update
        main.checknoutVerzi(needupdate -> {
            if (needupdate) {
                getLogger().warning("Please update the plugin for better security and functionality!: https://www.spigotmc.org/resources/dropsecure-%EF%B8%8Fconfirm-drops-with-metadata-world-region-support-gui.126524/");
            }
        });

        // check if WorldEdit and WorldGuard are enabled
        if (Bukkit.getPluginManager().isPluginEnabled("WorldEdit") && Bukkit.getPluginManager().isPluginEnabled("WorldGuard")) {
            statusREGIONY = true;
        } else {
            // Without both region plugins the option is forced off in the config, so it stays
            // consistent with statusREGIONY.
            if (configMAN.configGetBoolean("Regions.enabled")) {
                configMAN.configSet("Regions.enabled", false); // set to false if not enabled
                getLogger().warning("Regions are disabled!");
            }
        }

        // load messages
        messagesManager.createMessagesFile();

        // listeners
        getServer().getPluginManager().registerEvents(new DropListener(), this);
        getServer().getPluginManager().registerEvents(new ListenerGlobal(), this);

        // commands
        getCommand("DropSecure").setTabCompleter(tabComplete);
        getCommand("DropSecure").setExecutor(new commands());

    }

    /**
     * Writes the block list on shutdown so edits made in memory since the last save are kept.
     */
    @Override
    public void onDisable() {
        // save ItemStackList
        ItemStackListManager.saveConfig();

        // unload ListenerManager
        ListenerManager.onunload();

        getLogger().info("Plugin Disabled");
    }

    /**
     * Saves the block list rather than re-reading it, so in-memory edits take precedence over
     * manual edits to the file. It then reloads the config, the messages and the players file.
     */
    public void reload() {
        // save ItemStackList
        ItemStackListManager.saveConfig();

        // unload ListenerManager
        ListenerManager.onunload();

        // reload config
        configMAN.reloadConfig();

        // reload messages
        messagesManager.reloadMessages();

        // reload ymlManager_players
        ymlManager_players.reloadConfig();
    }

    /**
     * Get the plugin instance.
     *
     * @return Plugin instance
     */
    public static main getInstance() {
        return plugin;
    }
}
