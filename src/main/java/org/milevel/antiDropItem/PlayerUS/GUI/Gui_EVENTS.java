/*
 * Handles clicks and closes for the menus built by GUI_DISPLAY, recognised by their GuiHolder.
 * Clicks in the menu are cancelled and routed by the id string found in ItemMaker.itemIDS for the
 * clicked item. Each action reopens a page through GUI_DISPLAY. Shift-clicks in the player's own
 * inventory add that item for staff. On Paper with the modern API the item list is saved once the
 * player has left the menu; on other servers the close and quit handlers only keep
 * ListenerManager.playersWithMenu up to date.
 */
package org.milevel.antiDropItem.PlayerUS.GUI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.milevel.antiDropItem.ItemStackListManager;
import org.milevel.antiDropItem.PlayerUS.ListenerManager;
import org.milevel.antiDropItem.commands;
import org.milevel.antiDropItem.lib.ItemMaker;
import org.milevel.antiDropItem.lib.messagesManager;
import org.milevel.antiDropItem.main;

public class Gui_EVENTS implements Listener {

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e){
        Player p = (Player) e.getPlayer();
        if(main.isPaper && main.isModernApi){
            // Continues when the closed inventory is a menu or the player has staff permission;
            // anyone else returns here.
            if(!(e.getInventory().getHolder() instanceof GuiHolder) && !p.hasPermission("dropsecure.staff")) return;
            // Checked one tick later: save only once no other menu page was opened
            Bukkit.getScheduler().runTaskLater(main.plugin, () -> {
                // Run one tick later because switching pages closes the old page first. By then, a
                // player who opened another page has that page on top and no save runs. CRAFTING
                // means only the player's own inventory is open, so the menu was really left.
                if(p.getOpenInventory().getTopInventory().getType() == InventoryType.CRAFTING) ItemStackListManager.saveConfig();
            }, 1L);
        }
        else{
            // Older servers track open menus in a list, so closing removes the player from it.
            ListenerManager.playersWithMenu.remove(p);
        }
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        if(!main.isPaper || !main.isModernApi){
            if (ListenerManager.playersWithMenu.contains(p)) ListenerManager.playersWithMenu.remove(p);
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event){
        Player p = (Player) event.getWhoClicked();
        if(!(event.getInventory().getHolder() instanceof GuiHolder)) return;
        // Cancelled before anything else because a double click can gather matching stacks onto
        // the cursor, which could pull items out of the menu.
        if(event.getClick() == ClickType.DOUBLE_CLICK){
            event.setCancelled(true);
            return;
        }
        int rawSlot = event.getRawSlot();
        Inventory clickedInventory = event.getClickedInventory();
        if (clickedInventory == null) return;

        // Raw slots 0–53 belong to the menu; the player's inventory below starts at raw slot 54,
        // which is beyond its own size, so this check separates the two.
        if(isTopInventory(clickedInventory, rawSlot)){
            event.setCancelled(true);
        }

        ItemStack item = event.getCurrentItem();
        if (item == null || item.getType() == Material.AIR) return;

        // Clicks in the player's own inventory. Only a shift-click is cancelled, because it would
        // move the stack into the menu; for staff the clicked stack is added to the list instead.
        if (!isTopInventory(clickedInventory, rawSlot)) {
            if(event.getClick().isShiftClick()) {
                event.setCancelled(true);
                if (!p.hasPermission("dropsecure.staff")) return;
                if (item == null || item.getType() == Material.AIR) {
                    p.sendMessage("Nelze přidat prázdný item.");
                    p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 3f, 2f);
                    return;
                }
                additem(p, item);
            }
            if(event.getClick() == ClickType.DOUBLE_CLICK){
                event.setCancelled(true);
            }

            return;
        }

        ItemStack cursor = event.getCursor();
        // Items without an id, such as the border panes, end handling here.
        String id = ItemMaker.itemIDS.get(item);
        if (id == null) return;

        if(id.equals("TOGGLE")){
            // Flips the player's own drop-blocking setting, then page 1 is redrawn so the head
            // shows the new state.
            commands.toggler(p);
            new GUI_DISPLAY().PLAYER_OPEN_MENU(p, 1);
            p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1f, 1.1f);
            return;
        }
        if(id.startsWith("MODE_")){
            // Stores true for MODE_BLACKLIST and false for MODE_WHITELIST, then saves the config
            // and redraws page 1 so the wool matches the new mode.
            main.plugin.configMAN.configSet("blockListMode", id.equals("MODE_BLACKLIST"));
            main.plugin.configMAN.saveConfig();
            p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1f, 1.1f);
            new GUI_DISPLAY().PLAYER_OPEN_MENU(p, 1);
            return;
        }
        if(id.equals("ADD_MATERIAL")){
            // An empty cursor has nothing to add, so only the refusal sound plays.
            if (cursor == null || cursor.getType() == Material.AIR) {
                p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 3f, 2f);
                return;
            }
            additem(p, cursor);
            return;
        }
        if (id.startsWith("MENU_OPEN_")) {
            p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 3f, 1f);
            try {
                // A MENU_OPEN_2 id parses to 2; an id whose suffix is not a number is ignored and
                // the current page stays open.
                int stran = Integer.parseInt(id.replace("MENU_OPEN_", ""));
                new GUI_DISPLAY().PLAYER_OPEN_MENU(p, stran);
            } catch (NumberFormatException ignored) {}
            return;
        }
        // getSlot is the slot inside the menu here. Border slots never count as list items, even
        // if they have an id.
        if(!GUI_DISPLAY.okraje.contains(event.getSlot())) {
            if(event.getClick() == ClickType.SHIFT_LEFT && p.hasPermission("dropsecure.staff")) {
                if (id.startsWith("STRANKA_")) {
                    // Only list entries carry a STRANKA_ id, so control buttons cannot be removed
                    // this way. The page number in the id reopens the page the item was on, for
                    // example STRANKA_2 reopens page 2.
                    ItemStackListManager.removeItem(item);
                    p.playSound(p.getLocation(), Sound.ENTITY_ITEM_FRAME_ADD_ITEM, 3f, 1f);
                    try {
                        int stran = Integer.parseInt(id.replace("STRANKA_", ""));
                        new GUI_DISPLAY().PLAYER_OPEN_MENU(p, stran);
                    } catch (NumberFormatException ignored) {
                        p.closeInventory();
                    }
                }
            }
        }
    }

    /**
     * Returns false for null; otherwise true when the raw slot is below the inventory's size.
     */
    public boolean isTopInventory(Inventory inventory, int slot) {
        if (inventory == null) return false;
        return inventory.getSize() > slot;
    }

    public void additem(Player p, ItemStack source){
        // Works on a copy with the amount forced to 1, so the player's own stack is not changed.
        ItemStack item = source.clone();
        if (item == null || item.getType() == Material.AIR) {
            p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 3f, 2f);
            return;
        }
        item.setAmount(1);
        // The page to reopen is worked out from the list size before adding: one less, divided by
        // PerMenu, rounded up, and at least 1.
        int size = ItemStackListManager.getItemStacks().size();
        size = (size >= 1) ? size-1 : size;
        int maxlists = Math.max((int) Math.ceil((double) size / GUI_DISPLAY.PerMenu), 1);
        // Stores the item only when checkDuplicity, given the repaired copy, returns true;
        // otherwise the player is told it is already saved.
        if(ItemStackListManager.checkDuplicity(ItemStackListManager.repairItem(item))) {
            ItemStackListManager.addItem(item.clone());
            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1f, 1f);
            p.sendMessage(messagesManager.getMessage("messages.addedSuccessfully"));
            new GUI_DISPLAY().PLAYER_OPEN_MENU(p, maxlists);
        }
        else{
            p.sendMessage(messagesManager.getMessage("messages.alreadySaved"));
            p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 3f, 2f);
        }
    }

}
