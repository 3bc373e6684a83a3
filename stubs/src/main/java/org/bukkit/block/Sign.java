// Stand-in for the Bukkit 1.12 API (org.bukkit.block): a sign's four lines.
package org.bukkit.block;

import java.util.Arrays;

import org.bukkit.World;

import stubs.host.v1_12_R1.HostServer;

public class Sign extends BlockState {
	private final String[] lines;

	public Sign(Block block) {
		super(block);
		lines = block.getWorld().peek(block.getX(), block.getY(), block.getZ()).lines.clone();
	}

	public void setLine(int i, String line) { lines[i] = line; }

	public String[] getLines() { return lines.clone(); }

	/** A change of the text is printed, as a player in front of the sign would see it. */
	@Override
	protected void apply(World.Stored stored) {
		if (!Arrays.equals(stored.lines, lines)) HostServer.print(block + ": " + String.join(" | ", lines));
		stored.lines = lines.clone();
	}
}
