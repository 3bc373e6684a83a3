// Stand-in for the Bukkit 1.12 API (org.bukkit.plugin.messaging): plugin channels in and out.
package org.bukkit.plugin.messaging;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Messenger {
	private final List<Object[]> outgoing = new ArrayList<>();
	private final List<Object[]> incoming = new ArrayList<>();

	/**
	 * Channel names go unchecked here, unlike Bukkit.
	 */
	public synchronized void registerOutgoingPluginChannel(Plugin plugin, String channel) { outgoing.add(new Object[] { plugin, channel }); }

	public synchronized void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
		incoming.add(new Object[] { plugin, channel, listener });
	}

	public synchronized boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
		for (Object[] o : outgoing)
			if (o[0] == plugin && o[1].equals(channel)) return true;
		return false;
	}

	/** Hands a message that reached the server to every listener of its channel. */
	public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
		List<Object[]> list;
		synchronized (this) {
			list = new ArrayList<>(incoming);
		}
		// A listener that throws stops the loop here, unlike Bukkit, which logs it and goes on.
		for (Object[] o : list)
			if (o[1].equals(channel) && ((Plugin) o[0]).isEnabled()) ((PluginMessageListener) o[2]).onPluginMessageReceived(channel, source, message);
	}

	public synchronized void unregister(Plugin plugin) {
		outgoing.removeIf(o -> o[0] == plugin);
		incoming.removeIf(o -> o[0] == plugin);
	}
}
