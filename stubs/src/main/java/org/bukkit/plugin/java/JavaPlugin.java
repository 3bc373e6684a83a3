// Stand-in for the Bukkit 1.12 API (org.bukkit.plugin.java): the base class of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import stubs.host.v1_12_R1.HostServer;

public abstract class JavaPlugin implements Plugin, CommandExecutor {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private ClassLoader loader;
	private Logger logger;
	private boolean enabled;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();

	/**
	 * Called by the host right after it made the plugin: the commands of plugin.yml get a
	 * PluginCommand each, with their aliases.
	 */
	@SuppressWarnings("unchecked")
	public final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader loader) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.loader = loader;
		this.logger = HostServer.logger(description.getName());
		for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
			PluginCommand cmd = new PluginCommand(e.getKey(), this);
			Object aliases = e.getValue().get("aliases");
			if (aliases instanceof List) cmd.setAliases((List<String>) aliases);
			else if (aliases != null) cmd.setAliases(List.of(aliases.toString()));
			cmd.setDescription((String) e.getValue().get("description"));
			cmd.setUsage((String) e.getValue().get("usage"));
			commands.put(e.getKey(), cmd);
		}
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	/**
	 * Names match case-sensitively here, while Bukkit lower-cases the name and also accepts the
	 * form prefixed with the plugin name.
	 */
	public PluginCommand getCommand(String name) {
		if (commands.containsKey(name)) return commands.get(name);
		for (PluginCommand c : commands.values())
			if (c.getAliases().contains(name)) return c;
		return null;
	}

	public Map<String, PluginCommand> getCommands() { return commands; }

	@Override
	public PluginDescriptionFile getDescription() { return description; }

	@Override
	public String getName() { return description.getName(); }

	@Override
	public File getDataFolder() { return dataFolder; }

	@Override
	public Server getServer() { return server; }

	@Override
	public Logger getLogger() { return logger; }

	@Override
	public final boolean isEnabled() { return enabled; }

	/** Set before onEnable runs, as the host does. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled == enabled) return;
		this.enabled = enabled;
		if (enabled) onEnable();
		else onDisable();
	}

	@Override
	public InputStream getResource(String name) {
		try {
			URL url = loader.getResource(name);
			if (url == null) return null;
			URLConnection c = url.openConnection();
			c.setUseCaches(false);
			return c.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	public void saveResource(String path, boolean replace) {
		File out = new File(dataFolder, path);
		// An existing file is kept silently, where Bukkit logs a warning that it already exists.
		if (out.exists() && !replace) return;
		try (InputStream in = getResource(path)) {
			if (in == null) throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
			out.getParentFile().mkdirs();
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new IllegalStateException("Could not save " + out, e);
		}
	}
}
