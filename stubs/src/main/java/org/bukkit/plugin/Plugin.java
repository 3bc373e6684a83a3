// Stand-in for the Bukkit 1.12 API (org.bukkit.plugin): a loaded plugin.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
	String getName();

	PluginDescriptionFile getDescription();

	boolean isEnabled();

	File getDataFolder();

	Logger getLogger();

	Server getServer();

	InputStream getResource(String name);
}
