/*
 * Writes messages to the plugin's log at INFO, or WARNING when asked, with no fallback while
 * ObsaZo.getPlugin() is null.
 */
package me.ObsaZo.PointsAPI.Logger;

import java.util.logging.Level;

import me.ObsaZo.PointsAPI.ObsaZo;

public class MessageLogger {

	public static void log(String message) {
		log(message, false);
	}

	public static void log(String message, boolean warning) {
		ObsaZo.getPlugin().getLogger().log(warning ? Level.WARNING : Level.INFO, message);
	}
}
