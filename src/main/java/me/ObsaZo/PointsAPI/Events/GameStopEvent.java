package me.ObsaZo.PointsAPI.Events;

import me.ObsaZo.PointsAPI.Game.GameAPI;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * An event, which gets called, when a game instance stops for everyone 
 *
 */
public class GameStopEvent extends Event {
	/**
	 * Not Cancellable, so listeners can only react to the stop, not prevent it.
	 */
	private static final HandlerList handlers = new HandlerList();

	private boolean cancelled;

	private GameAPI game;

	public GameStopEvent(GameAPI game) {
		this.game = game;
	}
	
	/**
	 * @return The game, thats stops for everyone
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
