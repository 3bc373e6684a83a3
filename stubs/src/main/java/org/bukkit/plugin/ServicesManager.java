// Stand-in for the Bukkit 1.12 API (org.bukkit.plugin): services that plugins provide to each other.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ServicesManager {
	private final List<RegisteredServiceProvider<?>> providers = new ArrayList<>();

	public synchronized <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
		providers.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
		providers.sort(Comparator.comparing((RegisteredServiceProvider<?> r) -> r.getPriority()).reversed());
	}

	/** The provider of the highest priority, the first registered among equals. */
	@SuppressWarnings("unchecked")
	public synchronized <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		for (RegisteredServiceProvider<?> r : providers)
			if (r.getService() == service) return (RegisteredServiceProvider<T>) r;
		return null;
	}

	public <T> T load(Class<T> service) {
		RegisteredServiceProvider<T> r = getRegistration(service);
		return r == null ? null : r.getProvider();
	}

	public synchronized void unregisterAll(Plugin plugin) { providers.removeIf(r -> r.getPlugin() == plugin); }
}
