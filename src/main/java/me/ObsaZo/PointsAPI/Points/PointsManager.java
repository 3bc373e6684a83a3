package me.ObsaZo.PointsAPI.Points;

import me.ObsaZo.PointsAPI.Language.Messages;
import me.ObsaZo.PointsAPI.Logger.DebugLogger;
import me.QuaroLio.PointsAPI.PointsAPI;

import org.bukkit.entity.Player;

public class PointsManager {

	/**
	 * Adds the whole points through PointsAPI, so a PointsChangeEvent fires; 2.9 gives 2.
	 */
	public static void give(Player p, double amount, String reason) {
		PointsAPI.addPoints(p, (int) amount);
		DebugLogger.log(p.getName() + " got " + (int) amount + " points: " + reason);
	}

	/**
	 * @return the singular currency word for exactly 1, the plural otherwise
	 */
	public static String getCurrency(Player p, double amount) {
		return Messages.msg(p, amount == 1 ? "currency.singular" : "currency.plural");
	}
}
