package me.ObsaZo.PointsAPI.Events;

import me.ObsaZo.PointsAPI.Game.GameAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * An event, which gets called, when a Player joins a game 
 *
 */
public class PlayerJoinGameEvent extends Event implements Cancellable {
	/**
	 * Cancellable; the flag starts false, and the code that fires the event decides what a cancel
	 * does.
	 */
	private static final HandlerList handlers = new HandlerList();

	private boolean cancelled;

	private Player player;
	private GameAPI game;

	/**
	 * The player and game are fixed at construction; there are no setters.
	 */
	public PlayerJoinGameEvent(Player player, GameAPI game) {
		this.player = player;
		this.game = game;
	}

	/**
	 * @return The Player, which would join the game
	 */
	public Player getPlayer() {
		return this.player;
	}

	/**
	 * @return The game, which the player would join
	 */
	public GameAPI getGame() {
		return this.game;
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
