// Stand-in for the Bukkit 1.12 API (org.bukkit.event): marks a class holding event handlers.
package org.bukkit.event;

public interface Listener {
}
