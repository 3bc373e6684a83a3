package me.ObsaZo.PointsAPI.Events;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * An Event for a block explosion, which can be cancelled
 *
 */
public class BlockExplosionThrowEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();

	private boolean cancelled;

	private String key;

	private Location center;

	private List<Block> blockList;

	/**
	 * The list is stored as given, not copied, so listeners that edit getBlockList() change the
	 * caller's list.
	 */
	public BlockExplosionThrowEvent(String key, Location center, List<Block> blockList) {
		this.key = key;
		this.center = center;
		this.blockList = blockList;
	}

	/**
	 * @return The list with all blocks, which should explode
	 */
	public List<Block> getBlockList() {
		return this.blockList;
	}

	/**
	 * @return The center of this {@link BlockExplosionThrowEvent}
	 */
	public Location getCenter() {
		return center;
	}

	/**
	 * @return The key, to identify the blockexplosion
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Sets the blocklist to a specified one
	 * 
	 * @param blockList
	 */
	public void setBlockList(List<Block> blockList) {
		// Replaces the reference. Later calls to getBlockList() return the new list, not the
		// original.
		this.blockList = blockList;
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
