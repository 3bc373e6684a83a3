// Stand-in for the Bukkit 1.12 API (org.bukkit.event): the base of every event.
package org.bukkit.event;

public abstract class Event {
	public abstract HandlerList getHandlers();

	public String getEventName() { return getClass().getSimpleName(); }
}
