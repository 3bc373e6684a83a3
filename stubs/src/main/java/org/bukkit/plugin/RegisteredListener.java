// Stand-in for the Bukkit 1.12 API (org.bukkit.plugin): one event handler method of a listener.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class RegisteredListener {
	private final Listener listener;
	private final Method method;
	private final Plugin plugin;
	private final EventPriority priority;
	private final boolean ignoreCancelled;

	public RegisteredListener(Listener listener, Method method, Plugin plugin, EventPriority priority, boolean ignoreCancelled) {
		this.listener = listener;
		this.method = method;
		this.plugin = plugin;
		this.priority = priority;
		this.ignoreCancelled = ignoreCancelled;
	}

	public Plugin getPlugin() { return plugin; }

	public EventPriority getPriority() { return priority; }

	public void callEvent(Event event) throws Throwable {
		if (!method.getParameterTypes()[0].isInstance(event)) return;
		if (ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) return;
		try {
			method.invoke(Modifier.isStatic(method.getModifiers()) ? null : listener, event);
		} catch (InvocationTargetException e) {
			// The handler's own exception is rethrown as is, where Bukkit wraps it in an
			// EventException.
			throw e.getCause();
		}
	}
}
