// Stand-in for the Paper API, not the real thing.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, DIAMOND, BREAD, DIAMOND_SWORD, IRON_PICKAXE, PLAYER_HEAD, GRAY_STAINED_GLASS_PANE, WHITE_WOOL, BLACK_WOOL;

    public boolean isAir() { return this == AIR; }

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
