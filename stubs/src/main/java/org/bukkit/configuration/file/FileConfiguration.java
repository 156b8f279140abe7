// Stand-in for the Paper API, not the real thing.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Values live in nested maps; a dotted path walks them. */
public abstract class FileConfiguration {
    Map<String, Object> root = new LinkedHashMap<>();
    final Map<String, Object> defaults = new LinkedHashMap<>();
    final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        return value != null ? value : defaults.get(path);
    }

    public boolean contains(String path) { return get(path) != null; }

    /**
     * Counts a path that has only a default; Bukkit's isSet does so only while copyDefaults is on.
     */
    public boolean isSet(String path) { return contains(path); }

    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }

    public boolean getBoolean(String path) { return getBoolean(path, false); }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }

    public List<?> getList(String path) { return get(path) instanceof List<?> list ? list : null; }

    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            // Any non-null element becomes its string here, maps and lists too; Bukkit keeps only
            // strings, numbers, booleans and characters.
            for (Object value : list) if (value != null) result.add(String.valueOf(value));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = section.get(keys[i]);
            if (!(next instanceof Map)) section.put(keys[i], next = new LinkedHashMap<String, Object>());
            section = (Map<String, Object>) next;
        }
        if (value == null) section.remove(keys[keys.length - 1]);
        else section.put(keys[keys.length - 1], value);
    }

    public void addDefault(String path, Object value) { defaults.put(path, value); }

    public void save(File file) throws IOException {
        if (options.copyDefaults) defaults.forEach((path, value) -> {
            if (get(path) == value) set(path, value); // get gives the default only where the path is unset
        });
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String text = new Yaml(dumper).dump(dump(root));
        if (options.header != null) text = "# " + options.header.replace("\n", "\n# ") + "\n" + text;
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    /** A serializable value is saved as a map whose "==" key names its class. */
    private static Object dump(Object value) {
        if (value instanceof ConfigurationSerializable serializable) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("==", value.getClass().getName());
            map.putAll(serializable.serialize());
            return dump(map);
        }
        if (value instanceof Map<?, ?> map) {
            Map<Object, Object> copy = new LinkedHashMap<>();
            map.forEach((key, item) -> copy.put(key, dump(item)));
            return copy;
        }
        if (value instanceof List<?> list) return list.stream().map(FileConfiguration::dump).toList();
        return value;
    }

    /** The reverse of dump: a map with a "==" key comes back through its class's deserialize(Map). */
    static Object load(Object value) throws ReflectiveOperationException {
        if (value instanceof Map<?, ?> map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : map.entrySet()) copy.put(String.valueOf(entry.getKey()), load(entry.getValue()));
            if (!copy.containsKey("==")) return copy;
            // Only a static deserialize(Map) is tried; Bukkit also accepts valueOf(Map) or a Map
            // constructor.
            return Class.forName((String) copy.get("==")).getMethod("deserialize", Map.class).invoke(null, copy);
        }
        if (value instanceof List<?> list) {
            List<Object> copy = new ArrayList<>();
            for (Object item : list) copy.add(load(item));
            return copy;
        }
        return value;
    }
}
