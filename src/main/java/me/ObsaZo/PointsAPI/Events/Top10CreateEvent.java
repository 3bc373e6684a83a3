/*
 * Cancellable event that carries a player and a Top10 object, using the usual static Bukkit
 * handler list.
 */
package me.ObsaZo.PointsAPI.Events;

import me.ObsaZo.PointsAPI.Top10.Top10;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class Top10CreateEvent extends Event implements Cancellable{
	
	private static final HandlerList handlers = new HandlerList();

	/**
	 * Starts false; only setCancelled changes it.
	 */
	private boolean cancelled;
	
	private Player player;
	private Top10 top10;
	
	public Top10CreateEvent(Player player, Top10 top10) {
		this.player = player;
		this.top10 = top10;
	}
	
	public Player getPlayer() {
		return this.player;
	}
	
	public Top10 getTop10() {
		return this.top10;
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
