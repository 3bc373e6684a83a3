// Stand-in for the Bukkit 1.12 API (org.bukkit.plugin): what a plugin.yml declares.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class PluginDescriptionFile {
	private final Map<String, Object> map;

	public PluginDescriptionFile(InputStream in) {
		Object o = new Yaml().load(in);
		map = o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
		// Only name and main are required here, and a missing one throws IllegalArgumentException;
		// Bukkit also requires version and throws its checked InvalidDescriptionException.
		if (getName() == null || getMain() == null) throw new IllegalArgumentException("plugin.yml needs name and main");
	}

	public PluginDescriptionFile(String name, String version, String main) {
		map = new LinkedHashMap<>();
		map.put("name", name);
		map.put("version", version);
		map.put("main", main);
	}

	private String string(String key) { return map.get(key) == null ? null : map.get(key).toString(); }

	private List<String> list(String key) {
		Object o = map.get(key);
		List<String> list = new ArrayList<>();
		if (o instanceof List) for (Object e : (List<Object>) o) list.add(String.valueOf(e));
		else if (o != null) list.add(o.toString());
		return list;
	}

	private Map<String, Map<String, Object>> section(String key) {
		Object o = map.get(key);
		Map<String, Map<String, Object>> result = new LinkedHashMap<>();
		if (o instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet())
			result.put(e.getKey(), e.getValue() instanceof Map ? (Map<String, Object>) e.getValue() : Collections.emptyMap());
		return result;
	}

	public String getName() { return string("name"); }

	public String getVersion() { return string("version"); }

	public String getMain() { return string("main"); }

	public String getWebsite() { return string("website"); }

	public String getPrefix() { return string("prefix"); }

	/** "author" first, then "authors". */
	public List<String> getAuthors() {
		List<String> authors = list("author");
		authors.addAll(list("authors"));
		return authors;
	}

	public List<String> getSoftDepend() { return list("softdepend"); }

	public List<String> getDepend() { return list("depend"); }

	public Map<String, Map<String, Object>> getCommands() { return section("commands"); }

	public Map<String, Map<String, Object>> getPermissions() { return section("permissions"); }

	public String getFullName() { return getName() + " v" + getVersion(); }
}
