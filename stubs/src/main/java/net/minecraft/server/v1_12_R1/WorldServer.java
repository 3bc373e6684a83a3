// Stand-in for the Minecraft 1.12 server internals (net.minecraft.server.v1_12_R1): a loaded world.
package net.minecraft.server.v1_12_R1;

public class WorldServer {
	private final WorldBorder worldBorder = new WorldBorder();

	public WorldBorder getWorldBorder() {
		return worldBorder;
	}
}
