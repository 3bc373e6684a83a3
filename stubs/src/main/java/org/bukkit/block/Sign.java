// Stand-in for the Bukkit 1.12 API (org.bukkit.block): a sign's four lines.
package org.bukkit.block;

import org.bukkit.World;

public class Sign extends BlockState {
	private final String[] lines;

	public Sign(Block block) {
		super(block);
		lines = block.getWorld().peek(block.getX(), block.getY(), block.getZ()).lines.clone();
	}

	public void setLine(int i, String line) { lines[i] = line; }

	public String[] getLines() { return lines.clone(); }

	@Override
	protected void apply(World.Stored stored) { stored.lines = lines.clone(); }
}
