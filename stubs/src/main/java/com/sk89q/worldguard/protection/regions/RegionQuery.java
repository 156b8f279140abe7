// Stand-in for WorldGuard/WorldEdit, not the real thing.
package com.sk89q.worldguard.protection.regions;

import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import org.bukkit.Bukkit;
import standin.StandIn;

/** The regions are the boxes that the stand-in server defines, each in one world. */
public class RegionQuery {
    public ApplicableRegionSet getApplicableRegions(Location location) {
        List<ProtectedRegion> found = new ArrayList<>();
        for (StandIn.Box box : ((StandIn) Bukkit.getServer()).regions) {
            org.bukkit.Location at = location.bukkit;
            if (box.world.equals(at.getWorld().getName())
                    && box.contains((int) Math.floor(at.getX()), (int) Math.floor(at.getY()), (int) Math.floor(at.getZ()))) {
                found.add(box);
            }
        }
        return found::iterator;
    }
}
