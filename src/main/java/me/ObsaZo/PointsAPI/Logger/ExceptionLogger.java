package me.ObsaZo.PointsAPI.Logger;

import java.util.logging.Level;

import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.Slack.Slack;

public class ExceptionLogger {

	/**
	 * Writes the stack trace to the plugin's log (standard error before enable), then hands the
	 * exception to Slack.
	 */
	public static void log(Exception e) {
		if (ObsaZo.getPlugin() != null) ObsaZo.getPlugin().getLogger().log(Level.SEVERE, e.toString(), e);
		else e.printStackTrace();
		Slack.send(e);
	}
}
