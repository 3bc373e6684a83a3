package me.ObsaZo.PointsAPI.Logger;

import me.ObsaZo.PointsAPI.Config.Config;

/**
 * Logs only while the config key "debug" is true.
 */
public class DebugLogger {

	private static boolean checked;

	public static void log(String message) {
		if (!checked) {
			Config.getConfig().check("debug", false, "Log debug messages");
			checked = true;
		}
		if (Config.getConfig().getBoolean("debug")) MessageLogger.log("[Debug] " + message);
	}
}
