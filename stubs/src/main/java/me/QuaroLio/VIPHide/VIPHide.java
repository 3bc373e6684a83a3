// Stand-in for the VIPHide plugin (me.QuaroLio.VIPHide): hides players behind generated nicks.
package me.QuaroLio.VIPHide;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import stubs.host.v1_12_R1.HostServer;

public class VIPHide extends JavaPlugin {
	private final Map<UUID, String> nicks = new HashMap<>();

	public boolean isDisguised(Player p) {
		return nicks.containsKey(p.getUniqueId());
	}

	/**
	 * The nick is "Hidden" and a number made from the UUID, so a player always gets the same one.
	 */
	public void disguise(Player p) {
		String nick = "Hidden" + Math.floorMod(p.getUniqueId().hashCode(), 10000);
		nicks.put(p.getUniqueId(), nick);
		HostServer.print(p.getName() + " is now disguised as " + nick);
	}

	public void undisguise(Player p) {
		nicks.remove(p.getUniqueId());
		HostServer.print(p.getName() + " is no longer disguised");
	}

	/**
	 * The nick while disguised, else the player's name.
	 */
	public String getName(Player p) {
		return nicks.getOrDefault(p.getUniqueId(), p.getName());
	}
}
