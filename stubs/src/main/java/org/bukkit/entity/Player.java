// Stand-in for the Bukkit 1.12 API (org.bukkit.entity): an online player of the console host.
package org.bukkit.entity;

import java.util.UUID;

import net.minecraft.server.v1_12_R1.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

import stubs.host.v1_12_R1.HostServer;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
	private boolean online = true;
	private boolean op;

	public Player(String name, UUID uuid, Location location, boolean op) {
		super(name, uuid, location);
		this.op = op;
	}

	public String getDisplayName() { return getName(); }

	@Override
	public void sendMessage(String message) { HostServer.print("[to " + getName() + "] " + message); }

	@Override
	public boolean hasPermission(String permission) {
		// Only op status or the permission's default decides here; Bukkit also checks permission
		// attachments.
		return op || Bukkit.getPluginManager().isDefaultPermission(permission);
	}

	public void setOp(boolean op) { this.op = op; }

	@Override
	public boolean isOnline() { return online; }

	/** Called by the host once the player has left. */
	public void setOffline() { online = false; }

	@Override
	public Player getPlayer() { return online ? this : null; }

	@Override
	public boolean teleport(Location to) {
		boolean moved = super.teleport(to);
		if (moved) HostServer.print(getName() + " teleported to " + getLocation());
		return moved;
	}

	public void kickPlayer(String reason) {
		HostServer.print(getName() + " was kicked: " + reason);
		HostServer.get().quit(this);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// Only prints; the location, volume and pitch are ignored.
		HostServer.print("sound " + sound + " to " + getName());
	}

	/**
	 * The channel must have been registered as outgoing; the BungeeCord channel reaches the proxy.
	 */
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		if (!Bukkit.getMessenger().isOutgoingChannelRegistered(source, channel))
			throw new IllegalArgumentException("Plugin not registered to send on " + channel);
		HostServer.print("plugin message from " + getName() + " on " + channel + " (" + message.length + " bytes)");
		if (channel.equals("BungeeCord")) HostServer.get().proxy.receive(this, message);
	}

	public EntityPlayer getHandle() { return new EntityPlayer(this, getWorld().getHandle()); }
}
