package me.ObsaZo.PointsAPI.Config;

import java.util.HashMap;

import me.ObsaZo.PointsAPI.ObsaZo;

public class Config {

	/**
	 * The manager for this plugin
	 */
	public static SimpleConfigManager manager = new SimpleConfigManager(ObsaZo.getPlugin());
	static SimpleConfig cfg;
	static HashMap<String, SimpleConfig> configList = new HashMap<String, SimpleConfig>();

	static {
		// Runs on first use of the class, so the plugin must already be set; the default file is
		// listed under "config".
		cfg = manager.getNewConfig("config.yml");
		configList.put("config", cfg);
	}

	/**
	 * Load other config, that are not registered yet
	 * 
	 * @param confignames Config names, that should be loaded
	 */
	public static void load(String... confignames) {
		// Each name maps to name + ".yml", and an entry already loaded under that name is
		// replaced, unlike in registerConfig.
		for (String configName : confignames) {
			configList.put(configName, manager.getNewConfig(configName + ".yml"));
		}
	}

	/**
	 * @return The default configuration file of this plugin
	 */
	public static SimpleConfig getConfig() {
		return cfg;
	}

	/**
	 * Returns a registered config
	 * 
	 * @return The config specified by the name
	 */
	public static SimpleConfig getConfig(String name) {
		return configList.get(name);
	}

	/**
	 * Registers a config
	 * 
	 * @param name The name of the config
	 * 
	 * @return The new config
	 */
	public static SimpleConfig registerConfig(String name) {
		// Returns the existing config for a known name, so repeated calls share one instance.
		if (configList.containsKey(name))
			return configList.get(name);
		SimpleConfig sc = manager.getNewConfig(name + ".yml");
		configList.put(name, sc);
		return sc;
	}

	/**
	 * Saves all configs used
	 */
	public static void saveConfigs() {
		cfg.saveConfig();
		// cfg is also listed under "config", so both the line above and this loop reach it.
		for (SimpleConfig sc : configList.values()) {
			sc.saveConfig();
		}
	}

	/**
	 * Reloade all config's used
	 */
	public static void reloadConfigs() {
		cfg.reloadConfig();
		for (SimpleConfig sc : configList.values()) {
			sc.reloadConfig();
		}
	}
}
