package me.ObsaZo.PointsAPI.Events;

import me.ObsaZo.PointsAPI.Game.GameAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * An event, which gets called, when a player leaves a game instance 
 *
 */
public class PlayerLeaveGameEvent extends Event {
	/**
	 * Does not implement Cancellable, so a leave cannot be stopped through this event.
	 */
	private static final HandlerList handlers = new HandlerList();

	private boolean cancelled;

	private Player player;
	private GameAPI game;

	/**
	 * Player and game are fixed at construction.
	 */
	public PlayerLeaveGameEvent(Player player, GameAPI game) {
		this.player = player;
		this.game = game;
	}
	
	/**
	 * @return The player, which would leave the game
	 */
	public Player getPlayer() {
		return this.player;
	}
	
	/**
	 * @return The game, which the player would leave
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
