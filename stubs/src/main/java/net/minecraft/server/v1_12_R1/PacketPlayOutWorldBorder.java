// Stand-in for the Minecraft 1.12 server internals (net.minecraft.server.v1_12_R1): the packet that shows a world border.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutWorldBorder implements Packet {

	public enum EnumWorldBorderAction {
		SET_SIZE, LERP_SIZE, SET_CENTER, INITIALIZE, SET_WARNING_TIME, SET_WARNING_BLOCKS
	}

	private EnumWorldBorderAction a;
	/** Center x and z, old and new size. */
	private double c, d, e, f;

	public PacketPlayOutWorldBorder(WorldBorder border, EnumWorldBorderAction action) {
		a = action;
		c = border.getCenterX();
		d = border.getCenterZ();
		e = f = border.getSize();
	}

	@Override
	public String toString() {
		return "PacketPlayOutWorldBorder[" + a + " center=" + c + "," + d + " size=" + f + "]";
	}
}
