// Stand-in for the Paper API, not the real thing.
package org.bukkit.enchantments;

public enum Enchantment {
    RIPTIDE, SHARPNESS, UNBREAKING
}
