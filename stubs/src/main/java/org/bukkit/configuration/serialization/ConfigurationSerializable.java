// Stand-in for the Bukkit 1.12 API (org.bukkit.configuration.serialization): objects a configuration can store.
package org.bukkit.configuration.serialization;

import java.util.Map;

/**
 * A class that implements this also has {@code public static X deserialize(Map<String, Object>)}.
 */
public interface ConfigurationSerializable {
	Map<String, Object> serialize();
}
