package org.milevel.antiDropItem;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.io.TempDir;
import standin.StandIn;

/** Runs the plugin, loaded from its plugin.yml in target/classes, in the stand-in server. */
abstract class ServerTest {
    @TempDir
    Path dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandIn server;
    private int mark;

    /** Enables the plugin with the other plugins named enabled; returns what the enable printed. */
    String start(String... otherPlugins) throws Exception {
        server = new StandIn(dir.toFile(), new PrintStream(out, true, UTF_8), null, otherPlugins);
        server.load(new File("target/classes"));
        return printed();
    }

    /** Runs console lines and returns what was printed since the last call, which must hold no error. */
    String run(String... lines) {
        for (String line : lines) server.run(line);
        return printed();
    }

    private String printed() {
        byte[] bytes = out.toByteArray();
        String printed = new String(bytes, mark, bytes.length - mark, UTF_8);
        mark = bytes.length;
        assertFalse(printed.contains("ERROR") || printed.contains("SEVERE"), printed);
        return printed;
    }

    Path file(String name) { return dir.resolve("plugins/DropSecure/" + name); }

    String read(String name) throws IOException { return Files.readString(file(name)); }

    void write(String name, String text) throws IOException {
        Files.createDirectories(file(name).getParent());
        Files.writeString(file(name), text);
    }

    /** Block-list entries, each "MATERIAL" or "MATERIAL name"; written before start. */
    void blockList(String... entries) throws IOException {
        StringBuilder yaml = new StringBuilder("ItemStack_list:\n");
        for (String entry : entries) {
            String[] parts = entry.split(" ", 2);
            yaml.append("- ==: org.bukkit.inventory.ItemStack\n  type: ").append(parts[0]).append('\n');
            if (parts.length > 1) yaml.append("  name: ").append(parts[1]).append('\n');
        }
        write("BlockList.yml", yaml.toString());
    }

    /** Sets config.yml paths to values, then reloads as the console. */
    void config(Object... pathsAndValues) throws IOException {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file("config.yml").toFile());
        for (int i = 0; i < pathsAndValues.length; i += 2) config.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
        config.save(file("config.yml").toFile());
        run("console /dropsecure reload");
    }

    /** "cancelled" or "allowed" for each drop printed. */
    static List<String> drops(String printed) {
        return printed.lines().filter(line -> line.contains(" drop ")).map(line -> line.replaceAll(".* drop (\\w+):.*", "$1")).toList();
    }
}
