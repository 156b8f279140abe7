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
            if (box.world.equals(location.world)
                    && box.contains((int) Math.floor(location.x), (int) Math.floor(location.y), (int) Math.floor(location.z))) {
                found.add(box);
            }
        }
        return found::iterator;
    }
}
