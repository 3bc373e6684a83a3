// Stand-in for the Bukkit 1.12 API (org.bukkit.event.block): a block spreads from a source (fire, grass).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class BlockSpreadEvent extends BlockEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Block source;
	private final BlockState newState;
	private boolean cancelled;

	public BlockSpreadEvent(Block block, Block source, BlockState newState) {
		super(block);
		this.source = source;
		this.newState = newState;
	}

	public Block getSource() {
		return source;
	}

	public BlockState getNewState() {
		return newState;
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
