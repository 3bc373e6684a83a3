// Stand-in for the Bukkit 1.12 API (org.bukkit.configuration): a section of a configuration, paths split by '.'.
package org.bukkit.configuration;

import java.util.Map;
import java.util.Set;

public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);

	Map<String, Object> getValues(boolean deep);

	boolean contains(String path);

	Object get(String path);

	void set(String path, Object value);

	String getString(String path);

	int getInt(String path);

	boolean getBoolean(String path);

	ConfigurationSection getConfigurationSection(String path);
}
