// Stand-in for the Paper API, not the real thing.
package org.bukkit.command;

import java.util.List;

public final class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, String usageMessage, List<String> aliases) {
        super(name, usageMessage, aliases);
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

    /** When the executor returns false, the sender gets the usage from plugin.yml. */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (executor.onCommand(sender, this, commandLabel, args)) return true;
        if (getUsage() != null) {
            for (String line : getUsage().replace("<command>", commandLabel).split("\n")) sender.sendMessage(line);
        }
        return false;
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer.onTabComplete(sender, this, alias, args);
    }
}
