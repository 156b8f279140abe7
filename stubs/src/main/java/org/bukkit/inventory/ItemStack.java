// Stand-in for the Paper API, not the real thing.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.meta.ItemMeta;
import standin.Meta;

/** Equal by value (type, amount and meta), so that stacks can be looked up in a HashMap. */
public class ItemStack implements Cloneable, ConfigurationSerializable {
    private final Material type;
    private int amount = 1;
    private Meta meta;

    public ItemStack(Material type) {
        this.type = type;
        this.meta = Meta.of(type);
    }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    public ItemMeta getItemMeta() { return meta.clone(); }

    /**
     * Always succeeds; Bukkit returns false for meta unsuited to the material.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = (Meta) itemMeta.clone();
        return true;
    }

    /** Type and meta, not amount. */
    public boolean isSimilar(ItemStack stack) { return stack != null && stack.type == type && stack.meta.equals(meta); }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) { return o instanceof ItemStack stack && stack.amount == amount && isSimilar(stack); }

    @Override
    public int hashCode() { return Objects.hash(type, amount, meta); }

    @Override
    public String toString() { return type + (meta.hasDisplayName() ? " " + meta.getDisplayName() : ""); }

    /**
     * Meta fields sit flat in this map and amount is always written; Bukkit nests meta, omits
     * amount 1 and adds a data version.
     */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        map.put("amount", amount);
        meta.serialize(map);
        return map;
    }

    public static ItemStack deserialize(Map<String, Object> args) {
        ItemStack stack = new ItemStack(Material.valueOf((String) args.get("type")));
        stack.amount = (Integer) args.getOrDefault("amount", 1);
        stack.meta.deserialize(args);
        return stack;
    }
}
