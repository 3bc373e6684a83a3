// Stand-in for the Bukkit 1.12 API (org.bukkit.event): the handlers registered for one event class.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
	private static final List<HandlerList> all = new ArrayList<>();
	private final List<RegisteredListener> listeners = new ArrayList<>();

	public HandlerList() {
		synchronized (all) {
			all.add(this);
		}
	}

	/** Kept in priority order; equal priorities keep the order they came in. */
	public synchronized void register(RegisteredListener listener) {
		listeners.add(listener);
		listeners.sort(Comparator.comparing(RegisteredListener::getPriority));
	}

	public synchronized RegisteredListener[] getRegisteredListeners() { return listeners.toArray(new RegisteredListener[0]); }

	public synchronized void unregister(Plugin plugin) { listeners.removeIf(l -> l.getPlugin() == plugin); }

	public static void unregisterAll(Plugin plugin) {
		synchronized (all) {
			for (HandlerList h : all) h.unregister(plugin);
		}
	}
}
