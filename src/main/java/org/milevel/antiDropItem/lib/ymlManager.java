/*
 * Manages one named YAML file in the plugin data folder. The constructor adds ".yml" when it is
 * missing, creates the file from the bundled resource of that name and loads it. Most readers
 * first check that the file still exists; if it does not, they recreate and reload it and return a
 * fallback such as null, false or an empty list. Writers set the value and save at once.
 */
package org.milevel.antiDropItem.lib;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.milevel.antiDropItem.main;

public class ymlManager {
    private FileConfiguration config;
    private File configFile;
    private final String fileName;

    public ymlManager(String fileName) {
        // "players" becomes "players.yml", while "players.yml" stays as it is.
        this.fileName = fileName.endsWith(".yml") ? fileName : fileName + ".yml";
        createConfigFile();
    }

    private void createConfigFile() {
        configFile = new File(main.plugin.getDataFolder(), fileName);
        if (!configFile.exists()) {
            main.plugin.saveResource(fileName, false);
        }
        config = YamlConfiguration.loadConfiguration(configFile);
    }

    public String getString(String path) {
        if (!config.contains(path)) {
            logger.logErrorMessage("Nenalezeno: " + path + " v " + fileName);
            // A missing path also reloads the file from disk, which drops any values set in memory
            // but not yet saved.
            createConfigFile();
            return null;
        }
        return colorize.colorizeFK(config.getString(path));
    }

    public List<String> getList(String path) {
        if (!fileExists()){
            createConfigFile();
            return null;
        }
        // Returns null when the path is absent.
        return (List<String>) config.getList(path);
    }

    public void saveList(String path, List<String> list) {
        if (!fileExists()) {
            createConfigFile();
            return;
        }
        config.set(path, list);
        save();
    }

    public boolean getBoolean(String path) {
    if (!fileExists()) {
            createConfigFile();
            return false;
        }
        if (!config.contains(path)) {

            // A missing key reads as the opposite of defaultToggleState in config.yml. For
            // example, when defaultToggleState is true, an unset path returns false.
            return !(main.plugin.configMAN.configGetBoolean("defaultToggleState"));
        }

        return config.getBoolean(path);
    }

    public void setBoolean(String path, boolean value) {
        // Unlike saveList, this writes without first checking that the file exists.
        config.set(path, value);
        save();
    }

    public void reloadConfig() {
        this.config = YamlConfiguration.loadConfiguration(configFile);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public boolean fileExists() {
        return configFile != null && configFile.exists();
    }
    public void save() {
        try {
            config.save(configFile);
        } catch (IOException e) {
            main.plugin.getLogger().severe("Failed to save config file: " + e.getMessage());
        }
    }

    public void saveItemStackList(String path, List<ItemStack> items) {
        config.set(path, items);
        save();
    }

    public List<ItemStack> getItemStackList(String path) {
        if(!fileExists()) {
            createConfigFile();
            return new ArrayList<>();
        }
        List<ItemStack> list = (List<ItemStack>) config.getList(path);
        // A missing path gives a new empty list rather than null.
        return list != null ? list : new ArrayList<>();
    }
}
