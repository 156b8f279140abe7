// Stand-in for the Paper API, not the real thing.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    int getSize();

    ItemStack getItem(int index);

    /** Stores a copy of the stack. */
    void setItem(int index, ItemStack item);

    InventoryHolder getHolder();

    InventoryType getType();
}
