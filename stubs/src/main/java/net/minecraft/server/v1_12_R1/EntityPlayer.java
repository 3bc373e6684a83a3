// Stand-in for the Minecraft 1.12 server internals (net.minecraft.server.v1_12_R1): the server side of a player.
package net.minecraft.server.v1_12_R1;

import org.bukkit.entity.Player;

public class EntityPlayer {
	public WorldServer world;
	public PlayerConnection playerConnection;

	public EntityPlayer(Player bukkitPlayer, WorldServer world) {
		this.world = world;
		this.playerConnection = new PlayerConnection(bukkitPlayer);
	}
}
