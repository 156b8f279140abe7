/*
 * Asks players to confirm drops: the first drop of a matching item is cancelled and a warning is
 * shown, and a second drop of a similar item, or any drop within 250 ms of the previous attempt,
 * goes through. onDrop runs a chain of exemptions first: the per-player opt-out, the world filter
 * from checkWorlds, the region filter and the block-list match. Only then does it apply the
 * confirmation logic. Two per-player maps keyed by UUID hold the pending item and the last drop
 * time, and onItemHeld and a delayed task clear the pending entry.
 */
package org.milevel.antiDropItem;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.milevel.antiDropItem.lib.ItemMetaUtils;
import org.milevel.antiDropItem.lib.messagesManager;
import org.milevel.antiDropItem.lib.regionCheck;

public class DropListener implements Listener {

    /**
     * Pending confirmation per player: the stack whose first drop was cancelled. The entry is
     * removed when the player confirms, drops again too quickly, changes held slot, or after the
     * 60-tick timeout.
     */
    private final HashMap<UUID, ItemStack> itemRequests = new HashMap<>();
    private final HashMap<UUID, Long> lastDropTime = new HashMap<>();

    @EventHandler
    public void onDrop(PlayerDropItemEvent event) {
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        ItemStack item = event.getItemDrop().getItemStack();
        if (item == null || item.getType().isAir()) return;

        List<ItemStack> blockedItems = ItemStackListManager.getItemStacks();
        boolean blockListMode = main.plugin.configMAN.configGetBoolean("blockListMode");

        // A true value in the players file means the player switched protection off with the
        // toggle command, so the drop is never held.
        if (main.plugin.ymlManager_players.getBoolean(player.getName())) {
            return;
        }

        String playerWorld = player.getWorld().getName();
        if (checkWorlds(playerWorld)) {
            return;
        }

        // Region filtering applies only when both region plugins were found at startup and the
        // config enables it. In whitelist mode only drops inside a listed region are held;
        // otherwise drops inside a listed region pass freely.
        if (main.statusREGIONY && main.plugin.configMAN.configGetBoolean("Regions.enabled")) {
            Boolean isPlayerInRegion = false;
            for (String region : main.plugin.configMAN.configGetList("Regions.regions")) {
                if (regionCheck.checkRegion(player, region)) {
                    isPlayerInRegion = true;
                    break;
                }
            }
            if (!main.plugin.configMAN.configGetBoolean("Regions.useWhitelist") && isPlayerInRegion) {
                return;
            }
            if (main.plugin.configMAN.configGetBoolean("Regions.useWhitelist") && !isPlayerInRegion) {
                return;
            }
        }

        // Comparison uses clones with damage reset and amount set to 1, so a worn sword or a stack
        // of 32 matches a block-list entry for a fresh single item. An entry with clean meta
        // matches every item of its type; otherwise the metas must be equal.
        boolean isBlocked = false;
        for (ItemStack blocked : blockedItems) {
            if (blocked == null || blocked.getType().isAir()) continue;

            ItemStack droppedCopy = item.clone();
            ItemStack blockedCopy = blocked.clone();

            ItemStackListManager.repairItem(droppedCopy);
            ItemStackListManager.repairItem(blockedCopy);

            droppedCopy.setAmount(1);
            blockedCopy.setAmount(1);

            if (blockedCopy.getType() != droppedCopy.getType()) {
                continue;
            }
            if (ItemMetaUtils.isMetaClean(blockedCopy.getItemMeta())) {
                isBlocked = true;
                break;
            }

            if (ItemMetaUtils.areMetasEqual(droppedCopy.getItemMeta(), blockedCopy.getItemMeta())) {
                isBlocked = true;
                break;
            }
        }

        // In block-list mode only matched items need confirmation; with the mode off the list acts
        // as an exemption list and every other item needs confirmation.
        if (isBlocked && !blockListMode) return;
        if (!isBlocked && blockListMode) return;
        if (blockedItems.isEmpty() && blockListMode) return;

        long now = System.currentTimeMillis();
        Long lastTime = lastDropTime.get(playerId);

        // A second attempt within 250 ms is let through and clears any pending request, e.g.
        // previous at t=1000, now t=1100 gives 100 < 250.
        if (lastTime != null && (now - lastTime) < 250) {
            lastDropTime.put(playerId, now);
            itemRequests.remove(playerId);
            return;
        }
        lastDropTime.put(playerId, now);
        // Confirmation: a pending request for a similar stack (isSimilar ignores amount) lets this
        // drop go and clears the request.
        if (itemRequests.containsKey(playerId) && itemRequests.get(playerId).isSimilar(item)) {
            itemRequests.remove(playerId);
            return;
        }

        // Cancel the first drop
        event.setCancelled(true);
        itemRequests.put(playerId, item);
        if (main.isPaper) {
            player.sendActionBar(messagesManager.getMessage("messages.dropItemWarning"));
        } else {
            player.sendMessage(messagesManager.getMessage("messages.dropItemWarning"));
        }

        // After 60 ticks (about three seconds at 20 ticks per second) the request expires, but
        // only if it is still this item; a newer request for a different item is left alone.
        Bukkit.getScheduler().runTaskLater(main.plugin, () -> {
            ItemStack current = itemRequests.get(playerId);
            if (current != null && current.isSimilar(item)) {
                itemRequests.remove(playerId);
            }
        }, 60L);
    }

    @EventHandler
    public void onItemHeld(PlayerItemHeldEvent event) {
        // Changing the held slot cancels a pending confirmation and resets the timer, so the next
        // drop is held again.
        Player player = event.getPlayer();
        if (itemRequests.containsKey(player.getUniqueId())) {
            itemRequests.remove(player.getUniqueId());
            lastDropTime.remove(player.getUniqueId());
        }
    }

    /**
     * Returns true when drops in this world are exempt: with the filter off nothing is exempt; in
     * whitelist mode worlds outside the list are exempt, otherwise worlds in the list. A missing
     * list counts as empty, so whitelist mode then exempts every world.
     */
    private boolean checkWorlds(String world) {
        if (!main.plugin.configMAN.configGetBoolean("worldSettings.enabled")) {
            return false;
        }
        boolean wb_list = main.plugin.configMAN.configGetBoolean("worldSettings.useWhitelist");
        List<String> worlds = main.plugin.configMAN.configGetList("worldSettings.worlds");
        if (worlds == null) {
            worlds = List.of();
        }
        if (wb_list) {
            return !worlds.contains(world);
        } else {
            return worlds.contains(world);
        }
    }
}
