package me.ObsaZo.PointsAPI.Sounds;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Sounds {

	/**
	 * Plays the sound at the player with volume 1 and pitch 1. A name the server does not know
	 * is passed over, so sound names of other versions do no harm.
	 */
	public static void sendSound(Player p, String name) {
		try {
			p.playSound(p.getLocation(), Sound.valueOf(name), 1, 1);
		} catch (IllegalArgumentException e) {
			// Unknown sound on this server version
		}
	}
}
