/*
 * When a player with the staff permission joins, runs the update check and, if the running version
 * differs from the latest published one, sends that player a prefixed update notice and a link
 * line.
 */
package org.milevel.antiDropItem;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.milevel.antiDropItem.lib.colorize;
import org.milevel.antiDropItem.lib.messagesManager;

public class ListenerGlobal implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        if (p.hasPermission(main.staffPerms)) {
            // notify staff about an available update
            main.checknoutVerzi(needUpdate -> {
                if (needUpdate) {
                    p.sendMessage(colorize.colorizeFK(messagesManager.getPrefix() + "&c Please update the plugin for improved security and new features!"));
                    p.sendMessage(colorize.colorizeFK("&7&nhttps://www.spigotmc.org/resources/dropsecure-%EF%B8%8Fconfirm-drops-with-metadata-world-region-support-gui.126524/"));
                }
            });
        }
    }

}
