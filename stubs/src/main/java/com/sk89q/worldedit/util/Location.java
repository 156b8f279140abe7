// Stand-in for WorldGuard/WorldEdit, not the real thing.
package com.sk89q.worldedit.util;

public class Location {
    public final String world;
    public final double x, y, z;

    public Location(String world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
