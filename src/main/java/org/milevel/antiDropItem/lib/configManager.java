/*
 * Wraps config.yml in the plugin data folder. setupConfig copies the bundled default when the file
 * is absent and then loads it, and it has to run before any getter because config starts out null.
 * The getters log a warning for a missing path and return a fallback instead of throwing, while
 * configSet writes to disk at once.
 */
package org.milevel.antiDropItem.lib;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.milevel.antiDropItem.main;

public class configManager {
    private File configFile;
    private FileConfiguration config;

    public void setupConfig() {
        configFile = new File(main.plugin.getDataFolder(), "config.yml");
        if (!configFile.exists()) {
            main.plugin.saveResource("config.yml", false);
        }
        config = YamlConfiguration.loadConfiguration(configFile);
    }

    public String configGet(String path) {
        if(!config.contains(path)) {
            logger.logWarnMessage("Config path '" + path + "' neexistuje!");
            // A missing path gives this literal text rather than null.
            return "ERROR 404";
        }
        return colorize.colorizeFK(config.getString(path));
    }

    public Integer configGetInt(String path) {
        if(!config.contains(path)) {
            logger.logWarnMessage("Config path '" + path + "' neexistuje!");
            return 0;
        }
        return config.getInt(path);
    }

    public Material configGetMaterial(String path) {
        if(!config.contains(path)) {
            logger.logWarnMessage("Config path '" + path + "' neexistuje!");
            return Material.DIRT;
        }
        // The name is uppercased, so "diamond" matches DIAMOND. Material.getMaterial returns null
        // for a name it does not know.
        String matName = config.getString(path).toUpperCase();
        return Material.getMaterial(matName);
    }

    public List<String> configGetList(String path) {
        if(!config.contains(path)) {
            logger.logWarnMessage("Config path '" + path + "' neexistuje!");
            // The empty list returned here is immutable, unlike the list returned for a path that
            // exists.
            return Collections.emptyList();
        }
        List<String> list = config.getStringList(path);
        // Each entry is passed through colorizeFK in place.
        list.replaceAll(colorize::colorizeFK);
        return list;
    }

    public boolean configGetBoolean(String path) {
        if(!config.contains(path)) {
            logger.logWarnMessage("Config path '" + path + "' neexistuje!");
        }
        // After the warning the value is still read, so a missing path gives getBoolean's default
        // of false.
        return config.getBoolean(path);
    }

    public void configSet(String path, Object value) {
         // Every set saves the whole file straight away.
         config.set(path, value);
         saveConfig();
    }

    public void reloadConfig() {
        // Rereads the file chosen in setupConfig, so the values on disk replace the loaded ones.
        config = YamlConfiguration.loadConfiguration(configFile);
        logger.logInfoMessage("Config reloaded!");
    }

    public void saveConfig() {
        try {
            config.save(configFile);
        } catch (IOException e) {
            logger.logWarnMessage("Chyba při ukládání configu: " + e.getMessage());
        }
    }
}
