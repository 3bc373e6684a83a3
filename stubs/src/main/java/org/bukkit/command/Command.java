// Stand-in for the Bukkit 1.12 API (org.bukkit.command): a command's name, aliases, description and usage.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class Command {
	private final String name;
	private List<String> aliases = new ArrayList<>();
	private String description = "";
	private String usage = "";

	protected Command(String name) {
		this.name = name;
	}

	public String getName() { return name; }

	public List<String> getAliases() { return aliases; }

	public Command setAliases(List<String> aliases) {
		this.aliases = new ArrayList<>(aliases);
		return this;
	}

	/**
	 * Bukkit has getDescription(), but it is absent here, so the stored text cannot be read back.
	 */
	public Command setDescription(String description) {
		this.description = description == null ? "" : description;
		return this;
	}

	public String getUsage() { return usage; }

	public Command setUsage(String usage) {
		this.usage = usage == null ? "" : usage;
		return this;
	}
}
