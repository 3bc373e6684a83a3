// Stand-in for the Bukkit 1.12 API (org.bukkit.event.block): a block spreads from a source (fire, grass).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.event.HandlerList;

public class BlockSpreadEvent extends BlockFormEvent {
	private static final HandlerList handlers = new HandlerList();
	public BlockSpreadEvent(Block block, Block source, BlockState newState) {
		super(block, newState);
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
