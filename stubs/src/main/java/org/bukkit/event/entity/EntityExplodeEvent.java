// Stand-in for the Bukkit 1.12 API (org.bukkit.event.entity): an entity explodes and destroys blocks.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EntityExplodeEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Location location;
	private final List<Block> blocks;
	private boolean cancelled;

	public EntityExplodeEvent(Entity what, Location location, List<Block> blocks, float yield) {
		this.location = location;
		// The entity and yield arguments are dropped; Bukkit returns them from getEntity() and
		// getYield().
		this.blocks = blocks;
	}

	/**
	 * The live list of the blocks the explosion destroys.
	 */
	public List<Block> blockList() {
		return blocks;
	}

	public Location getLocation() {
		return location;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
