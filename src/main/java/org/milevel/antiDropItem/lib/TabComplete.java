/*
 * Suggests first-argument subcommands for the DropSecure command, and offers "reload" only to
 * senders with the dropsecure.staff permission.
 */
package org.milevel.antiDropItem.lib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.util.StringUtil;

public class TabComplete implements TabCompleter {

    public final List<String> options_admin = Arrays.asList("help", "menu", "toggle", "about", "reload");

    public final List<String> options_player = Arrays.asList("help", "menu", "toggle", "about");

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // The command name is compared ignoring case. For any other command, null is returned,
        // which leaves completion to Bukkit's default.
        if (!"DropSecure".equalsIgnoreCase(command.getName())) {
            return null;
        }

        List<String> completions = new ArrayList<>();
        if(!sender.hasPermission("dropsecure.staff")) {
            if (args.length == 1) {
                // copyPartialMatches keeps the options that start with the typed text, ignoring
                // case, so "t" gives "toggle".
                StringUtil.copyPartialMatches(args[0], options_player, completions);
            }
            return completions;
        }
        if (args.length == 1) {
            StringUtil.copyPartialMatches(args[0], options_admin, completions);
        } else {
            // Nothing is suggested past the first argument.
            return new ArrayList<>();
        }
        return completions;
    }
}
