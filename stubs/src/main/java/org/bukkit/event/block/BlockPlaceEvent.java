// Stand-in for the Bukkit 1.12 API (org.bukkit.event.block): a player places a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends BlockEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final BlockState replacedBlockState;
	private final Player player;
	private boolean cancelled;

	public BlockPlaceEvent(Block placedBlock, BlockState replacedBlockState, Block placedAgainst, ItemStack itemInHand, Player thePlayer, boolean canBuild) {
		super(placedBlock);
		this.replacedBlockState = replacedBlockState;
		// The placedAgainst, itemInHand and canBuild arguments are dropped; Bukkit exposes them
		// through getBlockAgainst, getItemInHand and canBuild.
		this.player = thePlayer;
	}

	public Player getPlayer() {
		return player;
	}

	public BlockState getBlockReplacedState() {
		return replacedBlockState;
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
