/*
 * Holds the block list as one static list shared across the plugin: reloadList loads it from the
 * BlockList file, addItem and removeItem edit it, and saveConfig sorts it and writes it back.
 * Matching uses isSimilar, which ignores stack amount.
 */
package org.milevel.antiDropItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStackListManager {

    /**
     * Replaced wholesale by reloadList, so a reference taken earlier from getItemStacks keeps
     * pointing at the old list.
     */
    private static List<ItemStack> itemStacks = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so callers that modify it change the block list.
     */
    public static List<ItemStack> getItemStacks() {
        return itemStacks;
    }

    public static void itemStacksSort() {
        itemStacks.sort(Comparator.comparing(item -> item.getType().name()));
    }

    public static boolean containsItemStack(List<ItemStack> list, ItemStack target) {
        for (ItemStack item : list) {
            if (item.isSimilar(target)) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkDuplicity(ItemStack item) {
        return ! containsItemStack(itemStacks, item);
    }

    /**
     * Ignores stacks already similar to an entry and plain air. The stored stack is the caller's
     * own object, with its damage reset in place.
     */
    public static void addItem(ItemStack item) {
        if (! checkDuplicity(item)) {
            return;
        } else if (item.getType() == Material.AIR) {
            return;
        }

        repairItem(item);

        itemStacks.add(item);
    }

    /**
     * Removes every entry similar to the item, not just the first.
     */
    public static void removeItem(ItemStack item) {
        itemStacks.removeIf(existing ->
                existing.isSimilar(item)
        );
    }

    public static void reloadList() {
        List<ItemStack> list = main.plugin.ymlManager_blocklist.getItemStackList("ItemStack_list");
        itemStacks = (list != null) ? list : new ArrayList<>();
    }

    /**
     * Sorts by material name before writing so the saved file is ordered, then reloads the file
     * handle.
     */
    public static void saveConfig() {
        itemStacksSort();
        main.plugin.ymlManager_blocklist.saveItemStackList("ItemStack_list", itemStacks);
        main.plugin.ymlManager_blocklist.reloadConfig();
        main.plugin.getLogger().info("ItemStack_list saved to config.");
    }

    /**
     * Mutates and returns the same stack; items without damageable meta are left unchanged.
     */
    public static ItemStack repairItem(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        if (meta instanceof Damageable) {
            Damageable damageable = (Damageable) meta;
            damageable.setDamage(0);
            item.setItemMeta(damageable);
        }
        return item;
    }

}
