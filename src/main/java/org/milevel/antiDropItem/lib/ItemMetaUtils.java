package org.milevel.antiDropItem.lib;

import java.util.Objects;

import org.bukkit.inventory.meta.ItemMeta;

/**
 * Compares the display name, lore and enchantments of item metas; damage is left out.
 */
public class ItemMetaUtils {

    /**
     * True for a null meta or one without display name, lore and enchantments.
     */
    public static boolean isMetaClean(ItemMeta meta) {
        return meta == null || (!meta.hasDisplayName() && !meta.hasLore() && !meta.hasEnchants());
    }

    public static boolean areMetasEqual(ItemMeta first, ItemMeta second) {
        if (first == null || second == null) return first == second;
        return Objects.equals(first.hasDisplayName() ? first.getDisplayName() : null, second.hasDisplayName() ? second.getDisplayName() : null)
                && Objects.equals(first.hasLore() ? first.getLore() : null, second.hasLore() ? second.getLore() : null)
                && first.getEnchants().equals(second.getEnchants());
    }
}
