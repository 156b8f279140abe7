/*
 * Marks inventories as this plugin's menus; getInventory returns null.
 */
package org.milevel.antiDropItem.PlayerUS.GUI;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class GuiHolder implements InventoryHolder {
    @Override
    public Inventory getInventory() {
        return null;
    }
}
