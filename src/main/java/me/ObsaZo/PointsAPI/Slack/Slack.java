package me.ObsaZo.PointsAPI.Slack;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.Config.Config;
import me.ObsaZo.PointsAPI.Config.SimpleConfig;

import org.bukkit.Bukkit;

/**
 * Posts logged exceptions to a Slack webhook, set by slack.enable and slack.webhook in the config.
 */
public class Slack {

	private static boolean loaded = false;

	public static void load() {
		SimpleConfig cfg = Config.getConfig();
		cfg.check("slack.enable", false);
		cfg.check("slack.webhook", "");
		loaded = true;
	}

	/**
	 * Sends the plugin name and the stack trace, off the main thread. Does nothing until load has
	 * run or while slack.enable is off.
	 */
	public static void send(Exception e) {
		if (!loaded || !Config.getConfig().getBoolean("slack.enable")) return;
		StringWriter trace = new StringWriter();
		e.printStackTrace(new PrintWriter(trace));
		final String url = Config.getConfig().getString("slack.webhook");
		final String body = "{\"text\": \"" + escape(ObsaZo.getPlugin().getDescription().getName() + "\n" + trace) + "\"}";
		Bukkit.getScheduler().runTaskAsynchronously(ObsaZo.getPlugin(), () -> post(url, body));
	}

	/**
	 * Failures go to the plugin's logger only: the ExceptionLogger would send them here again.
	 */
	private static void post(String url, String body) {
		try {
			HttpURLConnection con = (HttpURLConnection) URI.create(url).toURL().openConnection();
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/json");
			con.setDoOutput(true);
			try (OutputStream out = con.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			int code = con.getResponseCode();
			if (code / 100 != 2) {
				ObsaZo.getPlugin().getLogger().warning("Slack webhook answered " + code);
			}
			con.disconnect();
		} catch (Exception ex) {
			ObsaZo.getPlugin().getLogger().warning("Could not post to Slack: " + ex);
		}
	}

	private static String escape(String s) {
		StringBuilder b = new StringBuilder();
		for (char c : s.toCharArray()) {
			switch (c) {
			case '\\': b.append("\\\\"); break;
			case '"': b.append("\\\""); break;
			case '\n': b.append("\\n"); break;
			case '\r': b.append("\\r"); break;
			case '\t': b.append("\\t"); break;
			default:
				if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
		}
		return b.toString();
	}
}
