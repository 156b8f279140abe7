// Stand-in for the Paper API, not the real thing.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    /** A missing or unreadable file gives an empty configuration. */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (FileReader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            Object data = load(new Yaml().load(reader));
            // A top level that is not a map is dropped silently; Bukkit logs it as invalid.
            if (data instanceof Map) config.root = (Map<String, Object>) data;
        } catch (FileNotFoundException ignored) {
        } catch (Exception e) {
            Logger.getLogger("StandIn").severe("Cannot load " + file + ": " + e);
        }
        return config;
    }

    public YamlConfigurationOptions options() { return options; }
}
