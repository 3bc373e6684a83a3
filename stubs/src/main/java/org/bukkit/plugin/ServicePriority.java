// Stand-in for the Bukkit 1.12 API (org.bukkit.plugin): how much a service provider is preferred.
package org.bukkit.plugin;

public enum ServicePriority {
	Lowest, Low, Normal, High, Highest
}
