/*
 * Ties player chat, join and quit to the points cache kept by PointsAPI. Chat messages get a
 * configured prefix showing the player's current points. Joining starts a timer that saves the
 * player's points at intervals, and quitting saves them once more and then drops them from the
 * cache.
 */
package me.QuaroLio.PointsAPI;

import me.ObsaZo.PointsAPI.Config.Config;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class EventListener implements Listener {
	
	/**
	 * HIGHEST runs after lower-priority handlers, so the prefix goes in front of whatever format
	 * they left. For example, "&7[&a%points%&7]" with 12 points becomes a gray and green "[12]",
	 * and RESET keeps those colors out of the rest of the line.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onChat(AsyncPlayerChatEvent e){
		
		if(Config.getConfig().getBoolean("display_in_chat")){
			Player p = e.getPlayer();
			String prefix = Config.getConfig().getString("prefix");
			String format = e.getFormat();
			int points = PointsAPI.getPoints(p);
			prefix = prefix.replace("%points%", ""+points);
			prefix = ChatColor.translateAlternateColorCodes('&', prefix);
			format = prefix + ChatColor.RESET + format;
			e.setFormat(format);
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onJoin(PlayerJoinEvent e){
		PointsAPI.start(e.getPlayer());
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		PointsAPI.update(e.getPlayer().getUniqueId());
		// This must come after update: invalidating first would make update reload the stored
		// value and write it back, losing unsaved changes.
		PointsAPI.players.invalidate(e.getPlayer().getUniqueId());
	}
}
