package me.ObsaZo.PointsAPI.Events;

import me.ObsaZo.PointsAPI.Game.GameAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * An event, which gets called, when a specator leaves a game instance 
 *
 */
public class SpectatorLeaveEvent extends Event {
	/**
	 * Not Cancellable, so listeners can only react to the leave.
	 */
	private static final HandlerList handlers = new HandlerList();

	private Player player;
	private GameAPI game;

	public SpectatorLeaveEvent(Player player, GameAPI game) {
		this.player = player;
		this.game = game;
	}
	
	/**
	 * @return The player, which would leave as a spectator
	 */
	public Player getPlayer() {
		return this.player;
	}
	
	/**
	 * @return The game, which the spectator would leave
	 */
	public GameAPI getGame() {
		return this.game;
	}

	
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
