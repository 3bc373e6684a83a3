// Stand-in for the Bukkit 1.12 API (org.bukkit.configuration.file): a configuration read from and written to YAML (SnakeYAML).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends MemorySection {

	public YamlConfiguration() {
	}

	/**
	 * A missing file gives an empty configuration silently; an unreadable or broken one gives an empty
	 * configuration and a logged error.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException e) {
		} catch (IOException | InvalidConfigurationException e) {
			Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
		}
		return config;
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		try (InputStream in = new FileInputStream(file)) {
			loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/**
	 * Replaces the values with those of the text; maps become sections, and maps whose "==" key names
	 * a class become objects again through that class's static deserialize(Map).
	 */
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object root;
		try {
			root = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
		if (root != null && !(root instanceof Map))
			throw new InvalidConfigurationException("Top level is not a Map.");
		Map<String, Object> values = new LinkedHashMap<>();
		if (root != null)
			for (Map.Entry<?, ?> e : ((Map<?, ?>) root).entrySet())
				values.put(String.valueOf(e.getKey()), fromYaml(e.getValue()));
		map.clear();
		for (Map.Entry<String, Object> e : values.entrySet())
			set(e.getKey(), e.getValue());
	}

	private static Object fromYaml(Object o) throws InvalidConfigurationException {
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
		String name = String.valueOf(m.get("=="));
		try {
			Class<?> c;
			try {
				c = Class.forName(name, true, Thread.currentThread().getContextClassLoader());
			} catch (ClassNotFoundException | NullPointerException e) {
				c = Class.forName(name, true, YamlConfiguration.class.getClassLoader());
			}
			return c.getMethod("deserialize", Map.class).invoke(null, m);
		} catch (ReflectiveOperationException | RuntimeException e) {
			throw new InvalidConfigurationException(e);
		}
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

	public void save(File file) throws IOException {
		if (file.getAbsoluteFile().getParentFile() != null)
			file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}
