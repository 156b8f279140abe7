/*
 * Builds and opens one page of a 54-slot chest menu listing the stored items from
 * ItemStackListManager, with a grey pane border and control heads placed on border slots. Each
 * page is drawn from scratch on every call: border, then up to 28 list items, then buttons whose
 * ids (MENU_OPEN_<page>, STRANKA_<page>, ADD_MATERIAL, MODE_*, TOGGLE, HELP_INFO) are the strings
 * Gui_EVENTS matches on. Every page switch, add, removal or toggle in Gui_EVENTS calls
 * PLAYER_OPEN_MENU again. Staff-only buttons and ids depend on the dropsecure.staff permission,
 * checked per build.
 */
package org.milevel.antiDropItem.PlayerUS.GUI;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.milevel.antiDropItem.ItemStackListManager;
import org.milevel.antiDropItem.PlayerUS.ListenerManager;
import org.milevel.antiDropItem.lib.ItemMaker;
import org.milevel.antiDropItem.main;

public class GUI_DISPLAY {
    final String staffPerms = "dropsecure.staff";
    /**
     * Six rows of nine slots, the largest chest inventory size.
     */
    static final Integer velikostMenu = 54;
    /**
     * Matches the non-border slot count: 54 slots minus the 26 entries in okraje leaves 28 slots
     * for list items.
     */
    static final Integer PerMenu = 28;
    final String nazevMenu = "Page: ";
    /**
     * Border slots: the whole top and bottom rows plus the first and last column of rows two to
     * five. Gui_EVENTS also reads this list to ignore clicks on border slots.
     */
    static final List<Integer> okraje = Arrays.asList(
            0, 1, 2, 3, 4, 5, 6, 7, 8,
            9, 18, 27, 36,
            17, 26, 35, 44,
            45, 46, 47, 48, 49, 50, 51, 52, 53
    );

    public void PLAYER_OPEN_MENU(Player p, Integer Stranka){
        // On servers that are not Paper with the modern API, the player is tracked in
        // playersWithMenu so close, quit and unload handling can find them; the Paper path
        // identifies menus by GuiHolder instead.
        if(!main.isPaper || !main.isModernApi) ListenerManager.playersWithMenu.add(p);
        List<ItemStack> ItemStackList = ItemStackListManager.getItemStacks();
        int pocetVlistu = ItemStackList.size();
        // Page count rounded up, with a floor of 1 so an empty list still shows "Page: 1/1". For
        // example, 57 items gives ceil(57/28) = 3 pages.
        int maxlists = Math.max((int) Math.ceil((double) pocetVlistu / GUI_DISPLAY.PerMenu), 1);
        // The GuiHolder instance is what Gui_EVENTS checks with instanceof to recognise this menu.
        Inventory inv = Bukkit.createInventory(new GuiHolder(), velikostMenu, nazevMenu + Stranka + "/" + maxlists);
        // First list index for this page; page 3 starts at (3-1)*28 = 56.
        int itemIndex = (Stranka - 1) * PerMenu;

        ItemStack item;

        List<String> removerList = List.of();
        if(p.hasPermission(staffPerms)){
            removerList = List.of("&cShift + Left Click", "&7to remove this item", "&7from the list.");
        }



        // Later checks overwrite earlier ones, so control buttons replace border panes. Every
        // control slot (4, 45, 47, 49, 51, 53) is a border slot, so itemIndex never skips a
        // list item.
        for (int i = 0; i < inv.getSize(); i++) {
            // Reset per slot so a slot with nothing to show stays empty instead of repeating the
            // previous slot's item.
            item = null;

            if (okraje.contains(i)) {
                // A blank-named pane so the border shows no item name on hover.
                item = new ItemMaker(Material.GRAY_STAINED_GLASS_PANE).name(" ").build();
            }
            else if (itemIndex < pocetVlistu) {
                // Once itemIndex reaches the list size, the remaining inner slots on the last page
                // stay empty.
                ItemStack listedItem = ItemStackList.get(itemIndex);
                // Copies the stored item and tags it with the current page so a shift-left removal
                // in Gui_EVENTS can reopen this same page.
                item = new ItemMaker(listedItem.getType())
                        .fromItem(listedItem)
                        .id("STRANKA_"+Stranka)
                        .build();
                itemIndex++;
            }
            // Shown only when a later page exists; the id carries the target page number, which
            // Gui_EVENTS parses back.
            if (i == 51 && Stranka < maxlists) {
                item = new ItemMaker(Material.PLAYER_HEAD)
                        .name("&aNext ▶")
                        .head("http://textures.minecraft.net/texture/19bf3292e126a105b54eba713aa1b152d541a1d8938829c56364d178ed22bf")
                        .lore(List.of("&7Go to the next page"))
                        .id("MENU_OPEN_" + (Stranka + 1))
                        .build();
            }
            // No back button on page 1, so page numbers below 1 are never produced here.
            if (i == 47 && Stranka > 1) {
                item = new ItemMaker(Material.PLAYER_HEAD)
                        .name("&c◀ Back")
                        .lore(List.of("&7Go to the previous page"))
                        .head("http://textures.minecraft.net/texture/bd69e06e5dadfd84e5f3d1c21063f2553b2fa945ee1d4d7152fdc5425bc12a9")
                        .id("MENU_OPEN_" + (Stranka - 1))
                        .build();
            }
            // Staff-only drop target; Gui_EVENTS adds the item held on the cursor when this head
            // is clicked.
            if(i == 49 && p.hasPermission(staffPerms)){
                item = new ItemMaker(Material.PLAYER_HEAD)
                        .name("&aAdd Item")
                        .lore(List.of(
                                "&7Drag item on mouse here",
                                "&7and click to add it."
                        ))
                        .head("http://textures.minecraft.net/texture/3edd20be93520949e6ce789dc4f43efaeb28c717ee6bfcbbe02780142f716")
                        .id("ADD_MATERIAL")
                        .build();
            }
            if(i == 45 && p.hasPermission(staffPerms)){
                item = new ItemMaker(Material.PLAYER_HEAD)
                        .name("&e&lHelp")
                        .lore(List.of(
                                "&7Use this menu to manage items.",
                                "",
                                "&eShift + Left Click &7on an item",
                                "&7to &cremove it &7from the list."
                        ))
                        .head("http://textures.minecraft.net/texture/badc048a7ce78f7dad72a07da27d85c0916881e5522eeed1e3daf217a38c1a")
                        .id("HELP_INFO")
                        .build();
            }
            // The mode wool is shown to everyone, but non-staff get an empty id that matches no
            // MODE_ prefix in Gui_EVENTS, so for them it is display only.
            if(i == 53){
                Boolean staff = p.hasPermission(staffPerms);
                // blockListMode true shows the whitelist wool. Gui_EVENTS stores true only for
                // MODE_BLACKLIST, so clicking the black wool shown in mode false switches to true,
                // and clicking the white wool switches back.
                if(main.plugin.configMAN.configGetBoolean("blockListMode")){
                    item = new ItemMaker(Material.WHITE_WOOL)
                            .name("&2Whitelist Mode")
                            .lore(List.of(
                                    "&7Only items &aincluded here",
                                    "&7need &edouble drop confirmation&7."
                            ))
                            .id(staff ? "MODE_WHITELIST" : "")
                            .build();
                }
                else {
                    item = new ItemMaker(Material.BLACK_WOOL)
                            .name("&cBlacklist Mode")
                            .lore(List.of(
                                    "&7All items &7require",
                                    "&edrop confirmation&7,",
                                    "&7except those &clisted here&7.",
                                    "&7Those drop instantly."
                            ))
                            .id(staff ? "MODE_BLACKLIST" : "")
                            .build();
                }
            }
            // Shown only with dropsecure.toggle. A false or absent entry for the player's name is
            // displayed as blocking Enabled, and true as Disabled.
            if(i == 4 && p.hasPermission("dropsecure.toggle")){
                if(!main.plugin.ymlManager_players.getBoolean(p.getName())){
                    item = new ItemMaker(Material.PLAYER_HEAD)
                            .name("&6Toggle Drop")
                            .lore(List.of(
                                    "&7Enable or disable item drop",
                                    "&7blocking only for your account.",
                                    "",
                                    "&eCurrent state: §aEnabled",
                                    "",
                                    "&eClick to switch state."
                            ))
                            .createPlayerHead(p.getUniqueId())
                            .id("TOGGLE")
                            .build();
                } else if (main.plugin.ymlManager_players.getBoolean(p.getName())) {
                    item = new ItemMaker(Material.PLAYER_HEAD)
                            .name("&6Toggle Drop")
                            .lore(List.of(
                                    "&7Enable or disable item drop",
                                    "&7blocking only for your account.",
                                    "",
                                    "&eCurrent state: &cDisabled",
                                    "",
                                    "&eClick to switch state."
                            ))
                            .createPlayerHead(p.getUniqueId())
                            .id("TOGGLE")
                            .build();
                }
            }


            // Slots left null are not set, so they stay empty.
            if(item != null) inv.setItem(i, item);
        }
        // Opening a new page replaces whatever view the player has open, which fires a close event
        // for the previous page.
        p.openInventory(inv);
    }





}
