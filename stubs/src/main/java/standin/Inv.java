// Stand-in for the Paper server, not the real thing.
package standin;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class Inv implements Inventory {
    final InventoryHolder holder;
    final String title;
    final InventoryType type;
    final ItemStack[] items;

    Inv(InventoryHolder holder, int size, String title, InventoryType type) {
        this.holder = holder;
        this.title = title;
        this.type = type;
        this.items = new ItemStack[size];
    }

    public int getSize() { return items.length; }

    public ItemStack getItem(int index) { return items[index]; }

    /**
     * A zero-amount stack stays stored here; Paper then reads that slot as empty.
     */
    public void setItem(int index, ItemStack item) { items[index] = item == null ? null : item.clone(); }

    public InventoryHolder getHolder() { return holder; }

    public InventoryType getType() { return type; }
}
