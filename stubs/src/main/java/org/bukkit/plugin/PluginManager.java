// Stand-in for the Bukkit 1.12 API (org.bukkit.plugin): loaded plugins, their listeners and events.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();

	public void addPlugin(Plugin plugin) { plugins.put(plugin.getName(), plugin); }

	public Plugin getPlugin(String name) { return plugins.get(name); }

	public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }

	public boolean isPluginEnabled(String name) { return isPluginEnabled(getPlugin(name)); }

	public boolean isPluginEnabled(Plugin plugin) { return plugin != null && plugin.isEnabled(); }

	/**
	 * A plugin that throws while enabling is logged and disabled again.
	 */
	public void enablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) return;
		plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
		// No PluginEnableEvent is fired here, unlike Bukkit.
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (Throwable t) {
			Bukkit.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), t);
			disablePlugin(plugin);
		}
	}

	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) return;
		plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
		try {
			((JavaPlugin) plugin).setEnabled(false);
		} catch (Throwable t) {
			Bukkit.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), t);
		}
		Bukkit.getScheduler().cancelTasks(plugin);
		Bukkit.getServicesManager().unregisterAll(plugin);
		Bukkit.getMessenger().unregister(plugin);
		HandlerList.unregisterAll(plugin);
	}

	/**
	 * Files each @EventHandler method, of any visibility and static or not, in the HandlerList
	 * that its event class (or a superclass) returns from a static getHandlerList().
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		// Listeners register even for a disabled plugin, unlike Bukkit, which throws
		// IllegalPluginAccessException then.
		List<Method> methods = new ArrayList<>();
		for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods()) methods.add(m);
		for (Method m : methods) {
			EventHandler eh = m.getAnnotation(EventHandler.class);
			if (eh == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
			m.setAccessible(true);
			handlerList(m.getParameterTypes()[0]).register(new RegisteredListener(listener, m, plugin, eh.priority(), eh.ignoreCancelled()));
		}
	}

	private static HandlerList handlerList(Class<?> event) {
		for (Class<?> c = event; c != null && Event.class.isAssignableFrom(c); c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod("getHandlerList");
				m.setAccessible(true);
				return (HandlerList) m.invoke(null);
			} catch (NoSuchMethodException e) {
				continue;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalStateException("Unable to find handler list for event " + event.getName() + ". Static getHandlerList method required!");
	}

	/**
	 * Runs the handlers by priority; one that throws is logged and the rest still run.
	 */
	public void callEvent(Event event) {
		// Handlers run on the calling thread with no lock and no check of the event's async flag,
		// unlike Bukkit, which rejects an async event fired from the main thread or from inside
		// synchronized code.
		for (RegisteredListener l : event.getHandlers().getRegisteredListeners()) {
			if (!l.getPlugin().isEnabled()) continue;
			try {
				l.callEvent(event);
			} catch (Throwable t) {
				Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + l.getPlugin().getName(), t);
			}
		}
	}

	/** A permission that some plugin.yml declares with default true belongs to everyone. */
	public boolean isDefaultPermission(String permission) {
		for (Plugin p : plugins.values()) {
			Map<String, Object> perm = p.getDescription().getPermissions().get(permission);
			if (perm != null && "true".equals(String.valueOf(perm.get("default")))) return true;
		}
		return false;
	}
}
