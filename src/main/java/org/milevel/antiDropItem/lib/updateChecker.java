package org.milevel.antiDropItem.lib;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads the resource's current version from SpigotMC. The address's base is the system property
 * dropsecure.updateUrl, the resource id is appended to it.
 */
public class updateChecker {

    private final JavaPlugin plugin;
    private final int resourceId;

    public updateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * Runs asynchronously; the consumer is called only when the version could be read.
     */
    public void getVersion(final Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
            String base = System.getProperty("dropsecure.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=");
            try (InputStream is = new URL(base + this.resourceId).openStream(); Scanner scanner = new Scanner(is)) {
                if (scanner.hasNext()) {
                    consumer.accept(scanner.next());
                }
            } catch (IOException e) {
                plugin.getLogger().info("Unable to check for updates: " + e.getMessage());
            }
        });
    }
}
