package me.ObsaZo.PointsAPI.Events;

import me.ObsaZo.PointsAPI.Game.GameAPI;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * An event, which gets called, when a spectator joins a game instance 
 *
 */
public class SpectatorJoinEvent extends Event implements Cancellable {
	/**
	 * Cancellable; the flag starts false and the caller decides what a cancel does.
	 */
	private static final HandlerList handlers = new HandlerList();

	private boolean cancelled;

	private Player player;
	private GameAPI game;
	private Location spawn;

	/**
	 * The spawn is fixed here, and no setter exists, so listeners cannot move the spectator's join
	 * point.
	 */
	public SpectatorJoinEvent(Player player, GameAPI game, Location spawn) {
		this.player = player;
		this.game = game;
		this.spawn = spawn;
	}
	
	/**
	 * @return The Player, which would join as a spectator
	 */
	public Player getPlayer() {
		return this.player;
	}
	
	/**
	 * @return The game, which the spectator would join
	 */
	public GameAPI getGame() {
		return this.game;
	}
	
	/**
	 * @return The location, where the player would join
	 */
	public Location getSpawn() {
		return this.spawn;
	}

	@Override
	public boolean isCancelled() {
		return this.cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
