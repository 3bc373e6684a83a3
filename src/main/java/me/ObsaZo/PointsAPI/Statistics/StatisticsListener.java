/*
 * Saves a leaving player's statistics and points through Statistics.save on quit.
 */
package me.ObsaZo.PointsAPI.Statistics;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

class StatisticsListener implements Listener {

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Statistics.save(e.getPlayer());
	}

}
