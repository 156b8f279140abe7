// Stand-in for WorldGuard/WorldEdit, not the real thing.
package com.sk89q.worldguard;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;
import com.sk89q.worldguard.protection.regions.RegionContainer;

/**
 * Its container holds no regions, unlike WorldGuard's per-world region managers.
 */
public final class WorldGuard {
    private static final WorldGuard instance = new WorldGuard();
    private final RegionContainer container = new RegionContainer() {};

    public static WorldGuard getInstance() { return instance; }

    public WorldGuardPlatform getPlatform() { return () -> container; }
}
