package me.ObsaZo.PointsAPI.Events;

import me.ObsaZo.PointsAPI.Inventory.InventoryMenu;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * An Event, which gets called, when an {@link InventoryMenu} should get opened. Cancelling it
 * leaves the menu unopened.
 */
public class InventoryMenuOpenEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();

	private boolean cancelled;
	private HumanEntity player;
	private InventoryMenu menu;

	public InventoryMenuOpenEvent(HumanEntity player, InventoryMenu menu) {
		this.player = player;
		this.menu = menu;
	}

	/**
	 * 
	 * @return The player, for whom the menu opens
	 */
	public HumanEntity getPlayer() {
		return this.player;
	}

	/**
	 * 
	 * @return The menu, which should get opened
	 */
	public InventoryMenu getInventory() {
		return this.menu;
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
