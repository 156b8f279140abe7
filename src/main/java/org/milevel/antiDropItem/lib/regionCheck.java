package org.milevel.antiDropItem.lib;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import org.bukkit.entity.Player;

/**
 * WorldGuard lookups; call only when WorldEdit and WorldGuard are enabled.
 */
public class regionCheck {

    /**
     * True when the player stands inside a region with that id, compared without case.
     */
    public static boolean checkRegion(Player player, String regionName) {
        ApplicableRegionSet regions = WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery()
                .getApplicableRegions(BukkitAdapter.adapt(player.getLocation()));
        for (ProtectedRegion region : regions) {
            if (region.getId().equalsIgnoreCase(regionName)) return true;
        }
        return false;
    }
}
