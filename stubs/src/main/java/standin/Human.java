// Stand-in for the Paper server, not the real thing.
package standin;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A player: prints, with its name, all that it receives. */
public class Human implements Player {
    private final StandIn server;
    private final String name;
    private final UUID id;
    private final List<String> permissions;
    final Inv inventory = new Inv(null, 36, "Inventory", InventoryType.PLAYER);
    final Inv crafting = new Inv(null, 5, "Crafting", InventoryType.CRAFTING);
    Inventory top = crafting;
    int heldSlot;
    String world = "world";
    double x, y, z;

    Human(StandIn server, String name, List<String> permissions) {
        this.server = server;
        this.name = name;
        this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        this.permissions = permissions;
    }

    public String getName() { return name; }

    public UUID getUniqueId() { return id; }

    public World getWorld() { return () -> world; }

    public Location getLocation() { return new Location(getWorld(), x, y, z); }

    /**
     * Only names in the list count; Paper also grants permissions through operator status and
     * plugin defaults.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public void sendMessage(String message) { server.print(name + " chat: " + message); }

    public void sendActionBar(String message) { server.print(name + " action bar: " + message); }

    public void playSound(Location location, Sound sound, float volume, float pitch) { server.print(name + " sound: " + sound); }

    public InventoryView getOpenInventory() { return () -> top; }

    /** An open inventory is closed first, as Paper does. */
    public InventoryView openInventory(Inventory inventory) {
        if (top != crafting) closeInventory();
        top = inventory;
        server.print(name + " opens \"" + ((Inv) inventory).title + "\"");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) server.print(name + " slot " + slot + ": " + item);
        }
        return getOpenInventory();
    }

    public void closeInventory() {
        InventoryCloseEvent event = new InventoryCloseEvent(this, top);
        server.print(name + " closes \"" + ((Inv) top).title + "\"");
        // Crafting becomes the top before the event fires, so handlers already see it open; Paper
        // fires while the closing view is open.
        top = crafting;
        server.call(event);
    }
}
