/*
 * Registers the menu listener at plugin load and closes open menus at unload. On Paper with the
 * modern API, open menus are found through the GuiHolder of each online player's top inventory. On
 * other servers, open menus are found through the shared playersWithMenu list that GUI_DISPLAY
 * fills and Gui_EVENTS drains.
 */
package org.milevel.antiDropItem.PlayerUS;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.milevel.antiDropItem.PlayerUS.GUI.GuiHolder;
import org.milevel.antiDropItem.PlayerUS.GUI.Gui_EVENTS;
import org.milevel.antiDropItem.main;

public class ListenerManager {

    public static void onload(){
        main.plugin.getServer().getPluginManager().registerEvents(new Gui_EVENTS(), main.plugin);
    }

    /**
     * Shared between GUI_DISPLAY, which adds players, and Gui_EVENTS and onunload, which remove
     * them; used only when not on Paper with the modern API.
     */
    public static List<Player> playersWithMenu = new ArrayList<>();

    public static void onunload(){
        if(main.isPaper && main.isModernApi){
            for(Player p : main.plugin.getServer().getOnlinePlayers()){
                InventoryView openInv = p.getOpenInventory();
                Inventory topInv = openInv.getTopInventory();
                if (topInv.getHolder() instanceof GuiHolder) {
                    p.closeInventory();
                }
            }
            return;
        }

        if (playersWithMenu.isEmpty()) return;

        // Iterates over a copy because entries are removed inside the loop, and closeInventory
        // fires a close event whose handler also removes the player from the list.
        for (Player p : new ArrayList<>(playersWithMenu)) {
            if (p != null) {
                playersWithMenu.remove(p);
                p.closeInventory();
            }
        }
    }
}
