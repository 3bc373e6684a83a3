/*
 * Fired by PointsAPI.setPoints before an online player's new total is cached. Listeners can cancel
 * it or change the total with setPoints, and the value left after dispatch is what gets stored.
 */
package me.QuaroLio.PointsAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PointsChangeEvent extends Event implements Cancellable{
	
	/**
	 * Bukkit finds handlers through the static getHandlerList, which has to return this same list
	 * as getHandlers.
	 */
	private static final HandlerList handlers = new HandlerList();
	private boolean cancelled;
	private Player p;
	private int points;
	
	public PointsChangeEvent(Player p, int points){
		this.p=p;
		this.points=points;
	}
	
	public static HandlerList getHandlerList(){
		return handlers;
	}
	
	public Player getPlayer(){
		return p;
	}
	
	public int getPoints(){
		return points;
	}
	
	public void setPoints(int points){
		this.points=points;
	}
	
	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled=cancelled;
	
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

}
