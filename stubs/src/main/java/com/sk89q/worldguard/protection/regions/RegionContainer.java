// Stand-in for WorldGuard/WorldEdit, not the real thing.
package com.sk89q.worldguard.protection.regions;

public abstract class RegionContainer {
    public RegionQuery createQuery() { return new RegionQuery(); }
}
