/*
 * Cancellable event that holds an InventoryMenu and the server's InventoryClickEvent for a click
 * inside that menu. The player is read from the wrapped event. Cancelling changes only this
 * object's flag and leaves the wrapped click event as it is.
 */
package me.ObsaZo.PointsAPI.Events;

import me.ObsaZo.PointsAPI.Inventory.InventoryMenu;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryMenuClickEvent extends Event implements Cancellable {
	/**
	 * One static list shared by all instances; getHandlers and getHandlerList both return it, as
	 * Bukkit's event system requires.
	 */
	private static final HandlerList handlers = new HandlerList();

	private boolean cancelled;
	private InventoryMenu menu;
	private InventoryClickEvent clickEvent;

	public InventoryMenuClickEvent(InventoryMenu menu, InventoryClickEvent clickEvent) {
		this.menu = menu;
		this.clickEvent = clickEvent;
	}

	/**
	 * 
	 * @return The player, who clicked in the menu
	 */
	public HumanEntity getPlayer() {
		// Read from the wrapped event each time rather than stored.
		return getClickEvent().getWhoClicked();
	}

	/**
	 * 
	 * @return The menu, which was clicked
	 */
	public InventoryMenu getInventory() {
		return this.menu;
	}

	/**
	 * 
	 * @return The click event, which was fired by the server
	 */
	public InventoryClickEvent getClickEvent() {
		return this.clickEvent;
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
