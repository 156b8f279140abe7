/*
 * Builds Bukkit item stacks through chained calls that edit one held ItemMeta, which is written
 * back to the stack only by build() or id(). Head skins come either from a texture URL through
 * getProfile, which makes a profile only when main.isPaper is true, or from an offline player's
 * UUID. id() stores a snapshot of the current stack in the shared itemIDS map so that an equal
 * stack can be matched to its id later.
 */
package org.milevel.antiDropItem.lib;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;
import org.milevel.antiDropItem.main;

public class ItemMaker {

    private ItemStack item;
    /**
     * The edits go to meta, so item shows none of them until build() or id() copies meta back onto
     * it.
     */
    private ItemMeta meta;
    /**
     * Shared by all builders. Keys are copies of the stacks as they were when id() was called.
     */
    public static HashMap<ItemStack, String> itemIDS = new HashMap<>();
    public ItemMaker(Material material) {
        this.item = new ItemStack(material);
        this.meta = item.getItemMeta();
    }

    /**
     * Works only when the material's meta is a SkullMeta. Any other material throws
     * IllegalArgumentException.
     */
    public ItemMaker head(String link) {

        if (!(meta instanceof SkullMeta)) {
            throw new IllegalArgumentException("Material není hlava, nelze nastavit skin hlavy");
        }
        SkullMeta skullMeta = (SkullMeta) this.meta;
        PlayerProfile profile = getProfile(link);
        skullMeta.setOwnerProfile(profile);
        this.meta = skullMeta; // Ujisti se, že metadata jsou uložena
        return this;
    }

    /**
     * Unlike head(), a wrong material is skipped without an error, and the check is on the
     * PLAYER_HEAD type itself.
     */
    public ItemMaker createPlayerHead(UUID playerUUID) {
        // Pokud není typ Material PLAYER_HEAD, tuto metodu přeskočíme
        if (!this.item.getType().equals(Material.PLAYER_HEAD)) {
            return this;
        }
        SkullMeta meta = (SkullMeta) this.meta;
        OfflinePlayer player = Bukkit.getOfflinePlayer(playerUUID);
        meta.setOwningPlayer(player);
        this.meta = meta;
        return this;
    }


    public ItemMaker name(String name) {
        this.meta.setDisplayName(colorize.colorizeFK(name));
        return this;
    }

    public ItemMaker lore(List<String> lore) {
        // The list is copied first, so an immutable list is accepted and the caller's list is left
        // unchanged.
        List<String> mutableLore = new ArrayList<>(lore);
        for (int i = 0; i < mutableLore.size(); i++) {
            mutableLore.set(i, colorize.colorizeFK(mutableLore.get(i)));
        }
        this.meta.setLore(mutableLore);
        return this;
    }

    public ItemMaker enchants(Enchantment ench, int level) {
        this.meta.addEnchant(ench, level, true);
        return this;
    }

    public ItemMaker glow(boolean enabled) {
        if (enabled) {
            // Riptide level 1 together with HIDE_ENCHANTS gives the enchanted shine without
            // showing an enchantment line in the tooltip.
            this.meta.addEnchant(Enchantment.RIPTIDE, 1, true);
            this.meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        return this;
    }

    public ItemStack build() {
        this.item.setItemMeta(this.meta);
        return this.item;
    }

    public ItemMaker id(String id) {
        this.item.setItemMeta(this.meta);
        // The clone is the key, so later builder calls do not change it. A lookup matches only a
        // stack equal to this snapshot, amount and meta included. Registering an equal stack again
        // replaces its earlier id.
        itemIDS.put(this.item.clone(), id);
        return this;
    }

    /**
     * The given stack itself is kept, not a copy, so build() writes meta into the caller's stack
     * and returns that same stack.
     */
    public ItemMaker fromItem(ItemStack item) {
        this.meta = item.getItemMeta();
        this.item = item;
        return this;
    }

    /**
     * The same fixed UUID is used for every profile built from a URL.
     */
    private static final UUID PROFILE_UUID = UUID.fromString("92864445-51c5-4c3b-9039-517c9927d1b4");

     /**
      * Returns null when main.isPaper is false. A malformed URL is rethrown as an unchecked
      * RuntimeException.
      */
     static PlayerProfile getProfile(String url) {
         if(!main.isPaper) {
             return null;
         }
        PlayerProfile profile = Bukkit.createProfile(PROFILE_UUID);
        PlayerTextures textures = profile.getTextures();
        URL urlObject;
        try {
            urlObject = new URL(url);
        } catch (MalformedURLException exception) {
            throw new RuntimeException("Invalid URL", exception);
        }
        textures.setSkin(urlObject);
        profile.setTextures(textures);
        return profile;
    }
}
