// Stand-in for the Minecraft 1.12 server internals (net.minecraft.server.v1_12_R1): a world's border.
package net.minecraft.server.v1_12_R1;

public class WorldBorder {
	private double centerX, centerZ, size = 60000000;

	public double getCenterX() {
		return centerX;
	}

	public double getCenterZ() {
		return centerZ;
	}

	public double getSize() {
		return size;
	}
}
