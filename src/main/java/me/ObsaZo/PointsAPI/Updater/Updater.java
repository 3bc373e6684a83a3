package me.ObsaZo.PointsAPI.Updater;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import me.ObsaZo.PointsAPI.Config.Config;
import me.ObsaZo.PointsAPI.Logger.MessageLogger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the update site (config key "update-site") off the main thread for the newest version and
 * logs when it differs from the running one.
 */
public class Updater {

	public Updater(JavaPlugin plugin, int id) {
		this(plugin.getDescription().getVersion(), plugin.getDescription().getName(), plugin, id);
	}

	public Updater(String version, String pluginname, JavaPlugin plugin, int id) {
		Config.getConfig().check("update-site", "https://www.plugin-site.example/", "Site asked for new versions");
		String site = Config.getConfig().getString("update-site");
		Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
			try {
				// GET <site>version/<id> answers the newest version as plain text.
				HttpURLConnection con = (HttpURLConnection) URI.create(site + "version/" + id).toURL().openConnection();
				con.setConnectTimeout(5000);
				con.setReadTimeout(5000);
				try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
					String newest = in.readLine();
					if (newest != null && !newest.trim().isEmpty() && !newest.trim().equals(version))
						MessageLogger.log("A new version of " + pluginname + " is available: " + newest.trim() + " (running " + version + ")");
				}
			} catch (Exception e) {
				MessageLogger.log("Could not check for updates: " + e, true);
			}
		});
	}
}
