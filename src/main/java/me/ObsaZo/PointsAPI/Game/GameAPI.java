package me.ObsaZo.PointsAPI.Game;

import java.util.List;

import me.ObsaZo.PointsAPI.Events.GameStopEvent;
import me.ObsaZo.PointsAPI.Regions.Region;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A game instance, handed in by the plugin using this API. Each new game registers itself with
 * {@link GameManager}.
 */
public abstract class GameAPI {

	public GameAPI() {
		GameManager.register(this);
	}

	public abstract String getName();

	public abstract List<Location> getSpawns();

	/**
	 * @param pos 1 or 2
	 * @return The corner of the game area, null while it is not set
	 */
	public abstract Location getPosition(int pos);

	public abstract List<Player> getPlayers();

	public int getPlayerAmount() {
		return getPlayers().size();
	}

	/**
	 * @return The region between position 1 and 2, null while one of them is missing
	 */
	public Region getRegion() {
		if(getPosition(1) == null || getPosition(2) == null) return null;
		return new Region(getPosition(1), getPosition(2));
	}

	/**
	 * Stops the game for everyone by firing a {@link GameStopEvent}.
	 */
	public void stop() {
		Bukkit.getPluginManager().callEvent(new GameStopEvent(this));
	}
}
