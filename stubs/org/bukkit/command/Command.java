// Bukkit API stand-in.
package org.bukkit.command;

/**
 * Unlike Bukkit's PluginCommand, holds only an executor, with no permission, usage or aliases.
 */
public class Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public CommandExecutor getExecutor() { return executor; }
}
