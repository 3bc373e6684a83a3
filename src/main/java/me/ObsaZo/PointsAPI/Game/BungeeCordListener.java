package me.ObsaZo.PointsAPI.Game;

import me.ObsaZo.PointsAPI.BungeeCord.BungeeCord;
import me.ObsaZo.PointsAPI.Events.PlayerJoinGameEvent;
import me.ObsaZo.PointsAPI.Events.PlayerLeaveGameEvent;
import me.ObsaZo.PointsAPI.Language.Messages;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * With bungeecord.enable on, a server runs one game: joining the server joins the first game and
 * quitting leaves it. A cancelled join sends the player away through the proxy.
 */
public class BungeeCordListener implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if(!BungeeCord.isConfigEnabled() || GameManager.getGames().isEmpty()) return;
		PlayerJoinGameEvent event = new PlayerJoinGameEvent(e.getPlayer(), GameManager.getGames().get(0));
		Bukkit.getPluginManager().callEvent(event);
		if(event.isCancelled()) BungeeCord.kickPlayer(e.getPlayer(), Messages.msg(e.getPlayer(), "game.joincancelled"));
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		if(!BungeeCord.isConfigEnabled() || GameManager.getGames().isEmpty()) return;
		Bukkit.getPluginManager().callEvent(new PlayerLeaveGameEvent(e.getPlayer(), GameManager.getGames().get(0)));
	}
}
