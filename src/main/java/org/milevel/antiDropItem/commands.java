/*
 * Handles the DropSecure command: reload works for any sender with the staff permission, while
 * help, toggle, about and menu need a player, and no argument opens the menu. help builds the help
 * lines, adding the reload line only for staff, and toggler flips the per-player opt-out flag that
 * the drop listener reads. Returning false makes Bukkit show the command's usage text.
 */
package org.milevel.antiDropItem;

import java.util.List;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.milevel.antiDropItem.PlayerUS.GUI.GUI_DISPLAY;
import org.milevel.antiDropItem.lib.colorize;
import org.milevel.antiDropItem.lib.messagesManager;

public class commands implements CommandExecutor {


    /**
     * Returns a fixed list of section-sign formatted lines; the admin variant differs only by the
     * reload entry.
     */
    public List<String> help(boolean admin) {
        if (admin) {
            return List.of(
                    "§6§m----------------------------------",
                    "§e§lItemGuard Help Menu",
                    "",
                    "§a/itemguard reload §7- Reloads the plugin configuration.",
                    "§a/itemguard help §7- Shows this help menu.",
                    "§a/itemguard menu §7- Opens the item guard settings menu.",
                    "§a/itemguard toggle §7- Enables or disables ItemGuard for you.",
                    "§a/itemguard about §7- Shows information about the plugin.",
                    "§6§m----------------------------------"
            );
        } else {
            return List.of(
                    "§6§m----------------------------------",
                    "§e§lItemGuard Help Menu",
                    "",
                    "§a/itemguard help §7- Shows this help menu.",
                    "§a/itemguard menu §7- Opens the item guard settings menu.",
                    "§a/itemguard toggle §7- Enables or disables ItemGuard for you.",
                    "§a/itemguard about §7- Shows information about the plugin.",
                    "§6§m----------------------------------"
            );
        }

    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!command.getName().equalsIgnoreCase("DropSecure")) return false;

        // RELOAD
        if (args.length != 0 && args[0].equalsIgnoreCase("reload")) {
            if (sender.hasPermission(main.staffPerms)) {
                main.plugin.reload();
                sender.sendMessage(messagesManager.getMessage("messages.reload"));
                return true;
            } else {return false;}
        }
        // not player
        if (!(sender instanceof Player)) {
            return false;
        }

        Player p = (Player) sender;

        if (command.getName().equalsIgnoreCase("DropSecure")){
            if (args.length == 0) {
                // With no arguments, args is replaced by {"menu"}, so args[0] below is always
                // present.
                args = new String[]{"menu"};
            }
            if (args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?")) {
                if (p.hasPermission(main.staffPerms)) {
                    help(true).forEach(s -> p.sendMessage(colorize.colorizeFK(s)));
                } else {
                    help(false).forEach(s -> p.sendMessage(colorize.colorizeFK(s)));
                }
                return true;
            } else if (args[0].equalsIgnoreCase("toggle")) {
                // Toggle uses its own permission node, separate from the staff one.
                if (!p.hasPermission("dropsecure.toggle")) {
                    p.sendMessage(messagesManager.getMessage("messages.noPermission"));
                    return false;
                }
                toggler(p);
                return true;
            } else if (args[0].equalsIgnoreCase("about")) {
                List<String> listek = List.of(
                        "§6§m----------------------------------",
                        "§e§lItemGuard",
                        "",
                        "§7Version: §b" + main.pluginVersion,
                        "§7Author: §aplugin-dev",
                        "§7Description: §fPrevents accidental item drops with a double-confirm system.",
                        "§7Website: §bhttps://plugin-dev.example/",
                        "§6§m----------------------------------"
                );
                listek.forEach(s -> p.sendMessage(colorize.colorizeFK(s)));
                return true;
            } else if (args[0].equalsIgnoreCase("menu")) {
                // Opens page 1 of the settings GUI.
                new GUI_DISPLAY().PLAYER_OPEN_MENU(p, 1);
                return true;
            }

            // Any other first argument gets the invalid-command message and returns false.
            p.sendMessage(Objects.requireNonNull(messagesManager.getMessage("messages.errorInvalidCommand")));
            return false;
        }
        return false;
    }

    /**
     * A stored true means this player's drops are never held, because the drop listener returns
     * early. Switching the flag to false turns protection back on and sends toggle_on, and
     * switching it to true sends toggle_off.
     */
    public static void toggler(Player p) {
        String name = p.getName();
        if (main.plugin.ymlManager_players.getBoolean(name)) {
            main.plugin.ymlManager_players.setBoolean(name, false);
            p.sendMessage(Objects.requireNonNull(messagesManager.getMessage("messages.toggle_on")));
        } else {
            main.plugin.ymlManager_players.setBoolean(name, true);
            p.sendMessage(Objects.requireNonNull(messagesManager.getMessage("messages.toggle_off")));
        }
    }

}
