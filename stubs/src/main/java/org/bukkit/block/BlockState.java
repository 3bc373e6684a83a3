// Stand-in for the Bukkit 1.12 API (org.bukkit.block): a snapshot of a block, written back by update().
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class BlockState {
	protected final Block block;
	private Material type;
	private byte data;

	public BlockState(Block block) {
		this.block = block;
		this.type = block.getType();
		this.data = block.getData();
	}

	public Block getBlock() { return block; }

	public Location getLocation() { return block.getLocation(); }

	public Material getType() { return type; }

	public byte getRawData() { return data; }

	public boolean update() { return update(false); }

	/**
	 * Fails when the block changed type since the snapshot, unless forced.
	 */
	public boolean update(boolean force) {
		if (block.getType() != type) {
			if (!force) return false;
			block.setType(type);
		}
		block.setData(data);
		apply(block.getWorld().stored(block.getX(), block.getY(), block.getZ()));
		return true;
	}

	protected void apply(World.Stored stored) {
	}
}
