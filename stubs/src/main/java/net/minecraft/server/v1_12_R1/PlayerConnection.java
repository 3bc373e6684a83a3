// Stand-in for the Minecraft 1.12 server internals (net.minecraft.server.v1_12_R1): a player's network connection.
package net.minecraft.server.v1_12_R1;

import org.bukkit.entity.Player;

import stubs.host.v1_12_R1.HostServer;

public class PlayerConnection {
	private final Player player;

	public PlayerConnection(Player player) {
		this.player = player;
	}

	/**
	 * Prints "packet to NAME: " and the packet.
	 */
	public void sendPacket(Packet packet) {
		HostServer.print("packet to " + player.getName() + ": " + packet);
	}
}
