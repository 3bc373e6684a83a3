// Stand-in for the Bukkit 1.12 API (org.bukkit.configuration): a section kept in memory, nested sections inside an ordered map.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<>();

	/**
	 * The section under key, made (replacing any plain value) when there is none.
	 */
	private MemorySection sub(String key) {
		Object s = map.get(key);
		if (!(s instanceof MemorySection))
			map.put(key, s = new MemorySection());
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
		int i = path.indexOf('.');
		Object v = map.get(i < 0 ? path : path.substring(0, i));
		if (i < 0)
			return v;
		return v instanceof ConfigurationSection ? ((ConfigurationSection) v).get(path.substring(i + 1)) : null;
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
			MemorySection s = new MemorySection();
			map.put(path, s);
			for (Map.Entry<?, ?> e : values.entrySet())
				s.set(String.valueOf(e.getKey()), e.getValue());
		} else {
			map.put(path, value);
		}
	}

	@Override
	public String getString(String path) {
		Object v = get(path);
		return v != null ? v.toString() : null;
	}

	@Override
	public int getInt(String path) {
		Object v = get(path);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	@Override
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object v = get(path);
		return v instanceof ConfigurationSection ? (ConfigurationSection) v : null;
	}
}
