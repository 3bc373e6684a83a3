// Stand-in for the Bukkit 1.12 API (org.bukkit.configuration.file): a configuration read from and written to YAML (SnakeYAML).
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class YamlConfiguration extends MemorySection {

	/**
	 * Maps become sections, and maps whose "==" key names a class become objects again through that
	 * class's static deserialize(Map). A missing file gives an empty configuration silently; an
	 * unreadable or broken one gives an empty configuration and a logged error.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (!file.exists()) return config;
		try {
			Object root = new Yaml(new SafeConstructor(new LoaderOptions())).load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			if (root instanceof Map)
				for (Map.Entry<?, ?> e : ((Map<?, ?>) root).entrySet())
					config.set(String.valueOf(e.getKey()), fromYaml(e.getValue()));
			else if (root != null)
				throw new IllegalArgumentException("Top level is not a Map.");
		} catch (Exception e) {
			config.map.clear();
			Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
		}
		return config;
	}

	private static Object fromYaml(Object o) throws ReflectiveOperationException {
		if (o instanceof List) {
			List<Object> list = new ArrayList<>();
			for (Object e : (List<?>) o)
				list.add(fromYaml(e));
			return list;
		}
		if (!(o instanceof Map))
			return o;
		Map<String, Object> m = new LinkedHashMap<>();
		for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
			m.put(String.valueOf(e.getKey()), fromYaml(e.getValue()));
		if (!m.containsKey("=="))
			return m;
		return Class.forName(String.valueOf(m.get("=="))).getMethod("deserialize", Map.class).invoke(null, m);
	}

	/**
	 * Sections become maps, and a ConfigurationSerializable becomes a map whose first key "==" holds
	 * its class name, followed by its serialize().
	 */
	private static Object toYaml(Object o) {
		if (o instanceof ConfigurationSection)
			return toYaml(((ConfigurationSection) o).getValues(false));
		if (o instanceof List) {
			List<Object> list = new ArrayList<>();
			for (Object e : (List<?>) o)
				list.add(toYaml(e));
			return list;
		}
		Map<Object, Object> m = new LinkedHashMap<>();
		if (o instanceof ConfigurationSerializable) {
			m.put("==", o.getClass().getName());
			o = ((ConfigurationSerializable) o).serialize();
		}
		if (!(o instanceof Map))
			return o;
		for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
			m.put(e.getKey(), toYaml(e.getValue()));
		return m;
	}

	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setIndent(2);
		String dump = new Yaml(options).dump(toYaml(this));
		return dump.equals("{}\n") ? "" : dump;
	}
}
