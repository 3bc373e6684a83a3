// Stand-in for the Bukkit 1.12 API (org.bukkit.event): an event a listener can cancel.
package org.bukkit.event;

public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
