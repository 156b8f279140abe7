// Stand-in for the Paper server, not the real thing.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

/** The meta of every item; heads get Head. Equal by value. */
public class Meta implements Damageable {
    private String name;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private int damage;

    public static Meta of(Material type) { return type == Material.PLAYER_HEAD ? new Head() : new Meta(); }

    public boolean hasDisplayName() { return name != null; }

    public String getDisplayName() { return name; }

    public void setDisplayName(String name) { this.name = name; }

    public boolean hasLore() { return lore != null; }

    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

    public void setLore(List<String> lore) { this.lore = lore == null ? null : List.copyOf(lore); }

    public boolean hasEnchants() { return !enchants.isEmpty(); }

    public Map<Enchantment, Integer> getEnchants() { return Map.copyOf(enchants); }

    /**
     * The flag is ignored and any level is kept; Bukkit refuses a level outside the enchantment's
     * range unless the flag is set.
     */
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        return !Objects.equals(enchants.put(ench, level), level);
    }

    public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(Arrays.asList(itemFlags)); }

    public boolean hasItemFlag(ItemFlag flag) { return flags.contains(flag); }

    public int getDamage() { return damage; }

    public void setDamage(int damage) { this.damage = damage; }

    @Override
    public Meta clone() {
        try {
            Meta copy = (Meta) super.clone();
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.flags = EnumSet.copyOf(flags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    List<Object> key() { return Arrays.asList(name, lore, enchants, flags, damage); }

    @Override
    public boolean equals(Object o) { return o instanceof Meta meta && meta.key().equals(key()); }

    @Override
    public int hashCode() { return key().hashCode(); }

    /** Name, lore, enchantments and damage, as ItemStack.serialize saves them. */
    public void serialize(Map<String, Object> map) {
        // Item flags and a head's owner are not written, so a loaded stack carrying either no
        // longer equals the saved one; Bukkit saves both.
        if (name != null) map.put("name", name);
        if (lore != null) map.put("lore", lore);
        Map<String, Integer> names = new LinkedHashMap<>();
        enchants.forEach((ench, level) -> names.put(ench.name(), level));
        if (!names.isEmpty()) map.put("enchants", names);
        if (damage != 0) map.put("damage", damage);
    }

    @SuppressWarnings("unchecked")
    public void deserialize(Map<String, Object> map) {
        name = (String) map.get("name");
        setLore((List<String>) map.get("lore"));
        ((Map<String, Integer>) map.getOrDefault("enchants", Map.of())).forEach((ench, level) -> enchants.put(Enchantment.valueOf(ench), level));
        damage = (Integer) map.getOrDefault("damage", 0);
    }

    static class Head extends Meta implements SkullMeta {
        private Object owner;

        public void setOwnerProfile(PlayerProfile profile) { owner = profile; }

        public boolean setOwningPlayer(OfflinePlayer player) {
            owner = player.getUniqueId();
            return true;
        }

        @Override
        List<Object> key() {
            List<Object> key = new ArrayList<>(super.key());
            key.add(owner);
            return key;
        }
    }
}
