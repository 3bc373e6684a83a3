package me.ObsaZo.PointsAPI.Config;

import java.io.File;
import java.io.IOException;

import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Hands out the configs stored in the plugin's data folder.
 */
public class SimpleConfigManager {

	private JavaPlugin plugin;

	public SimpleConfigManager(JavaPlugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * @param file path inside the data folder, e.g. "config.yml"; the file and its folders are
	 *            created when missing
	 */
	public SimpleConfig getNewConfig(String file) {
		File f = new File(plugin.getDataFolder(), file);
		if (!f.exists()) try {
			f.getParentFile().mkdirs();
			f.createNewFile();
		} catch (IOException e) {
			ExceptionLogger.log(e);
		}
		return new SimpleConfig(f);
	}
}
