// Stand-in for WorldGuard/WorldEdit, not the real thing.
package com.sk89q.worldedit.util;

/** Holds the Bukkit location that it was adapted from. */
public class Location {
    public final org.bukkit.Location bukkit;

    public Location(org.bukkit.Location bukkit) { this.bukkit = bukkit; }
}
