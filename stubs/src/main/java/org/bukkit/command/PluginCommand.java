// Stand-in for the Bukkit 1.12 API (org.bukkit.command): a command declared in a plugin.yml.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
	private final Plugin owner;
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.owner = owner;
	}

	public Plugin getPlugin() { return owner; }

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	/** Without an executor of its own, the plugin runs it. */
	public CommandExecutor getExecutor() { return executor != null ? executor : (CommandExecutor) owner; }
}
