// Stand-in for the Bukkit 1.12 API (org.bukkit.plugin.messaging): receives plugin channel messages.
package org.bukkit.plugin.messaging;

import org.bukkit.entity.Player;

public interface PluginMessageListener {
	void onPluginMessageReceived(String channel, Player player, byte[] message);
}
