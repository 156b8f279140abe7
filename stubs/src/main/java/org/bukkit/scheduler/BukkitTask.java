// Stand-in for the Paper API, not the real thing.
package org.bukkit.scheduler;

public interface BukkitTask {
}
