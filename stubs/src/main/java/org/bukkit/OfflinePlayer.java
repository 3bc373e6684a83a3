// Stand-in for the Bukkit 1.12 API (org.bukkit): a player who may be offline.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	UUID getUniqueId();

	String getName();

	boolean isOnline();

	Player getPlayer();
}
