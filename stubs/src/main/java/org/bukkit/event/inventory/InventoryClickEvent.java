// Stand-in for the Paper API, not the real thing.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final HumanEntity whoClicked;
    private final Inventory top, clicked;
    private final ClickType click;
    private final int rawSlot, slot;
    private final ItemStack current, cursor;
    private boolean cancel;

    /**
     * Each value is returned as given; Bukkit derives them from the view and raw slot, so nothing
     * here keeps them consistent.
     */
    public InventoryClickEvent(HumanEntity whoClicked, Inventory top, Inventory clicked, ClickType click, int rawSlot, int slot,
                               ItemStack current, ItemStack cursor) {
        this.whoClicked = whoClicked;
        this.top = top;
        this.clicked = clicked;
        this.click = click;
        this.rawSlot = rawSlot;
        this.slot = slot;
        this.current = current;
        this.cursor = cursor;
    }

    public final HumanEntity getWhoClicked() { return whoClicked; }

    public Inventory getInventory() { return top; }

    public Inventory getClickedInventory() { return clicked; }

    public ClickType getClick() { return click; }

    public int getRawSlot() { return rawSlot; }

    public int getSlot() { return slot; }

    public ItemStack getCurrentItem() { return current; }

    public ItemStack getCursor() { return cursor; }

    public boolean isCancelled() { return cancel; }

    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
