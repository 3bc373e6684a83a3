// Stand-in for the Bukkit 1.12 API (org.bukkit.configuration): a section kept in memory, nested sections inside an ordered map.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<>();
	private final ConfigurationSection parent;
	private final String name, path;

	/**
	 * A root section: no parent, empty name and path.
	 */
	protected MemorySection() {
		parent = null;
		name = path = "";
	}

	protected MemorySection(ConfigurationSection parent, String name) {
		this.parent = parent;
		this.name = name;
		this.path = parent.getCurrentPath().isEmpty() ? name : parent.getCurrentPath() + "." + name;
	}

	/**
	 * The section under key, made (replacing any plain value) when there is none.
	 */
	private MemorySection sub(String key) {
		Object s = map.get(key);
		if (!(s instanceof MemorySection))
			map.put(key, s = new MemorySection(this, key));
		return (MemorySection) s;
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(getValues(deep).keySet());
	}

	/**
	 * Deep values hold each section and, after it, its own values under "section.key".
	 */
	@Override
	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			out.put(e.getKey(), e.getValue());
			if (deep && e.getValue() instanceof ConfigurationSection)
				for (Map.Entry<String, Object> d : ((ConfigurationSection) e.getValue()).getValues(true).entrySet())
					out.put(e.getKey() + "." + d.getKey(), d.getValue());
		}
		return out;
	}

	@Override
	public boolean contains(String path) {
		return get(path) != null;
	}

	@Override
	public Object get(String path) {
		return get(path, null);
	}

	@Override
	public Object get(String path, Object def) {
		if (path.isEmpty())
			return this;
		int i = path.indexOf('.');
		Object v = map.get(i < 0 ? path : path.substring(0, i));
		if (i < 0)
			return v == null ? def : v;
		return v instanceof ConfigurationSection ? ((ConfigurationSection) v).get(path.substring(i + 1), def) : def;
	}

	/**
	 * Null removes the value; a Map or a ConfigurationSection is stored as a new section holding a copy
	 * of its values.
	 */
	@Override
	public void set(String path, Object value) {
		int i = path.indexOf('.');
		if (i >= 0) {
			if (value != null || map.get(path.substring(0, i)) instanceof MemorySection)
				sub(path.substring(0, i)).set(path.substring(i + 1), value);
		} else if (value == null) {
			map.remove(path);
		} else if (value instanceof ConfigurationSection || value instanceof Map) {
			Map<?, ?> values = value instanceof Map ? (Map<?, ?>) value : ((ConfigurationSection) value).getValues(false);
			ConfigurationSection s = createSection(path);
			for (Map.Entry<?, ?> e : values.entrySet())
				s.set(String.valueOf(e.getKey()), e.getValue());
		} else {
			map.put(path, value);
		}
	}

	@Override
	public String getString(String path) {
		return getString(path, null);
	}

	@Override
	public String getString(String path, String def) {
		Object v = get(path, def);
		return v != null ? v.toString() : def;
	}

	@Override
	public int getInt(String path) {
		return getInt(path, 0);
	}

	@Override
	public int getInt(String path, int def) {
		Object v = get(path);
		return v instanceof Number ? ((Number) v).intValue() : def;
	}

	@Override
	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	@Override
	public boolean getBoolean(String path, boolean def) {
		Object v = get(path);
		return v instanceof Boolean ? (Boolean) v : def;
	}

	@Override
	public List<?> getList(String path) {
		Object v = get(path);
		return v instanceof List ? (List<?>) v : null;
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object v = get(path);
		return v instanceof ConfigurationSection ? (ConfigurationSection) v : null;
	}

	/**
	 * A new empty section at path, replacing whatever was there.
	 */
	@Override
	public ConfigurationSection createSection(String path) {
		int i = path.indexOf('.');
		if (i >= 0)
			return sub(path.substring(0, i)).createSection(path.substring(i + 1));
		MemorySection s = new MemorySection(this, path);
		map.put(path, s);
		return s;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getCurrentPath() {
		return path;
	}

	@Override
	public ConfigurationSection getParent() {
		return parent;
	}
}
