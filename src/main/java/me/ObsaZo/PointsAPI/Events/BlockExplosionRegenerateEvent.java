package me.ObsaZo.PointsAPI.Events;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * An event, which is called, when a block gets regenerated
 *
 */
public class BlockExplosionRegenerateEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();

	private boolean cancelled;

	private String key;

	private Block block;

	private Material material;

	/**
	 * The byte data value to apply to the block with the material.
	 */
	private byte data;

	/**
	 * The target material and data are fixed here; the event offers no setters, so listeners can
	 * only cancel.
	 */
	public BlockExplosionRegenerateEvent(String key, Block block, Material material, byte data) {
		this.key = key;
		this.block = block;
		this.material = material;
		this.data = data;
	}

	/**
	 * @return The key, to identify the blockexplosion
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @return The material, the block should be
	 */
	public Material getMaterial() {
		return material;
	}

	/**
	 * @return The block, which should be regenerated
	 */
	public Block getBlock() {
		return block;
	}

	/**
	 * @return The byte data, the block should have
	 */
	public byte getData() {
		return data;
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
