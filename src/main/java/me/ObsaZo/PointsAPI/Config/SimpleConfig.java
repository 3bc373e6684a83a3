package me.ObsaZo.PointsAPI.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file with comments: comments given to check are kept per path and written as "# " lines
 * above their key on every save.
 */
public class SimpleConfig {

	/**
	 * A key line of the saved YAML: indentation, key, then ':' at the end or before a space.
	 */
	private static final Pattern KEY = Pattern.compile("( *)([^ #\\-][^:]*):( .*)?");

	private File file;
	private YamlConfiguration config;
	private HashMap<String, String[]> comments = new HashMap<String, String[]>();

	public SimpleConfig(File file) {
		this.file = file;
		reloadConfig();
	}

	public Object get(String path) { return config.get(path); }

	public String getString(String path) { return config.getString(path); }

	public int getInt(String path) { return config.getInt(path); }

	public boolean getBoolean(String path) { return config.getBoolean(path); }

	public boolean contains(String path) { return config.contains(path); }

	public void set(String path, Object value) { config.set(path, value); }

	public ConfigurationSection getConfigurationSection(String path) { return config.getConfigurationSection(path); }

	/**
	 * Sets the value and saves only when the path is missing; the comment is kept either way.
	 */
	public void check(String path, Object value, String... comment) {
		if (comment.length > 0) comments.put(path, comment);
		if (!contains(path)) {
			set(path, value);
			saveConfig();
		}
	}

	public void saveConfig() {
		StringBuilder out = new StringBuilder();
		// Indentation and key of each open parent, to build every line's full path.
		List<Integer> indents = new ArrayList<Integer>();
		List<String> keys = new ArrayList<String>();
		for (String line : config.saveToString().split("\n")) {
			Matcher m = KEY.matcher(line);
			if (m.matches()) {
				int indent = m.group(1).length();
				while (!indents.isEmpty() && indents.get(indents.size() - 1) >= indent) {
					indents.remove(indents.size() - 1);
					keys.remove(keys.size() - 1);
				}
				indents.add(indent);
				keys.add(m.group(2));
				String[] comment = comments.get(String.join(".", keys));
				if (comment != null) for (String c : comment) out.append(m.group(1)).append("# ").append(c).append('\n');
			}
			out.append(line).append('\n');
		}
		try {
			Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			ExceptionLogger.log(e);
		}
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(file);
	}
}
