package me.ObsaZo.PointsAPI;

import java.util.Collection;
import java.util.HashMap;

import me.ObsaZo.PointsAPI.Achievements.Achievements;
import me.ObsaZo.PointsAPI.Commands.CommandHandler;
import me.ObsaZo.PointsAPI.Commands.SubCommand;
import me.ObsaZo.PointsAPI.Config.Config;
import me.ObsaZo.PointsAPI.Config.SimpleConfig;
import me.ObsaZo.PointsAPI.Game.BungeeCordListener;
import me.ObsaZo.PointsAPI.Game.GameAPI;
import me.ObsaZo.PointsAPI.Game.GameManager;
import me.ObsaZo.PointsAPI.Language.MessageStyle;
import me.ObsaZo.PointsAPI.Language.Messages;
import me.ObsaZo.PointsAPI.Mapreset.ResetManager;
import me.ObsaZo.PointsAPI.Mapreset.ResetType;
import me.ObsaZo.PointsAPI.MySQL.MySQL;
import me.ObsaZo.PointsAPI.Slack.Slack;
import me.ObsaZo.PointsAPI.Statistics.Statistics;
import me.ObsaZo.PointsAPI.Top10.Top10;
import me.ObsaZo.PointsAPI.Updater.Updater;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Static entry point holding the plugin, database, prefixes and registered commands.
 */
public class ObsaZo {
	private static JavaPlugin plugin;
	private static MySQL sql;
	private static String tablePrefix;
	private static String permissionPrefix;
	private static CommandHandler maincommand;
	
	private static boolean disabling = false;
	
	/**
	 * Enable the API
	 * 
	 * @param p JavaPlugin using this API
	 */
	public static void enable(JavaPlugin p) {
		// Null prefixes make the getters fall back to the plugin.yml prefix, then the message
		// prefix, then the plugin name.
		enable(p, null, null);
	}
	
	/**
	 * Enable the API
	 * 
	 * @param p JavaPlugin using this API
	 * @param prefix The prefix for permissions and the statistics-table
	 */
	public static void enable(JavaPlugin p, String prefix) {
		enable(p, prefix, prefix);
	}
	
	/**
	 * Enable the API
	 * 
	 * @param javaPlugin JavaPlugin using this API
	 * @param permPrefix The prefix for permissions
	 * @param tblePrefix The prefix for the statistics-table
	 */
	public static void enable(JavaPlugin javaPlugin, String permPrefix, String tblePrefix) {
		plugin = javaPlugin;
		disabling = false;
		
		// The map is created here, so registerCommand and getCommand need enable to run first.
		// Calling enable again drops earlier registrations.
		commands = new HashMap<String, CommandHandler>();
		
		permissionPrefix = permPrefix;
		tablePrefix = tblePrefix;
	}
	public static void disable() {
		// Set first so isPluginRunning is false while each online player's statistics are saved
		// and the games are stopped.
		disabling = true;
		
		for(Player player : Bukkit.getOnlinePlayers()) {
			Statistics.save(player);
		}
		
		for(GameAPI game : GameManager.getGames()) {
			game.stop();
		}
	}
	
	/**
	 * Use the default language-initialisation with the
	 * <b>plugin name</b> as prefix and the standard message style.
	 * 
	 * @see Messages
	 */
	public static void initializeLanguage() {
		// Needs enable first; the plugin name becomes the message prefix.
		initializeLanguage(plugin.getDescription().getName(), MessageStyle.STANDARD);
	}
	
	/**
	 * Initialize the messages and load the API's own messages
	 * 
	 * @param prefix prefix for messages
	 * @param style style of the messages
	 * @see Messages
	 */
	public static void initializeLanguage(String prefix, MessageStyle style) {
		Messages.init(plugin, prefix, style, false);
		
		APIMessages.load();
	}
	
	/**
	 * Registers the {@link BungeeCordListener} and loads the games via {@link GameManager}.getGames
	 * 
	 * @see GameAPI
	 */
	public static void initializeGameSystem() {
		Bukkit.getPluginManager().registerEvents(new BungeeCordListener(), getPlugin());
		
		// Called for its loading effect; the returned games are discarded.
		GameManager.getGames();
	}
	
	/**
	 * Initialize built-in Updater
	 * 
	 * @param pluginname you need to give the plugin name again... should be the same as the plugin.yml name
	 * @param minehomeid id of the plugin used by the updater
	 */
	public static void initializeUpdater(String version, String pluginname, int minehomeid) {
		new Updater(version, pluginname, plugin, minehomeid);
	}
	
	/**
	 * Initialize built-in Updater
	 * 
	 * @param minehomeid id of the plugin used by the updater
	 */
	public static void initializeUpdater(int minehomeid) {
		new Updater(plugin, minehomeid);
	}
	
	public static void initializeMySQL() {
		SimpleConfig cfg = getConfig();
		// Each key is checked with a default. The connection opens only when sql.enable is true.
		cfg.check("sql.enable", false, "MySQL-Database for multiple servers");
		cfg.check("sql.host", "localhost");
		cfg.check("sql.port", 3306);
		cfg.check("sql.database", "database");
		cfg.check("sql.user", "username");
		cfg.check("sql.pass", "password");
		
		if(cfg.getBoolean("sql.enable")) {
			String host = cfg.getString("sql.host");
			String user = cfg.getString("sql.user");
			String password = cfg.getString("sql.pass");
			String database = cfg.getString("sql.database");
			int port = cfg.getInt("sql.port");
			
			initializeMySQL(host, port, database, user, password);
		}
	}
	
	public static void initializeMySQL(String host, int port, String database, String username, String password) {
		// Closes an earlier connection so that re-initialising does not leave one open.
		if(sql != null) sql.closeConnection();
		
		sql = new MySQL(plugin, host, port, database, username, password);
		sql.openConnection();
	}
	
	/**
	 * Load SimpleConfig's
	 * 
	 * @param configs names of the custom configs
	 * @see Config
	 */
	public static void initializeConfig(String... configs) {
		Config.load(configs);
	}
	
	/**
	 * Initialize statistics, must be initlialized to able to save statistics
	 * 
	 * @see Statistics
	 * @param keys statistic keys
	 */
	public static void initializeStatistics(String... keys) {
		Statistics.load(keys);
	}
	
	/**
	 * Initialize slack via the config
	 * 
	 * @see Slack
	 */
	public static void initializeSlack() {
		Slack.load();
	}
	
	/**
	 * Initialize achievements
	 * 
	 * @see Achievements
	 */
	public static void initializeAchievements(int achievementAmount) {
		Achievements.load(achievementAmount);
	}
	
	/**
	 * Initialize top10.
	 * 
	 * @see Top10
	 */
	public static void initializeTop10() {
		Top10.load();
	}
	
	/**
	 * Initialize {@link ResetManager} with all reset types allowed
	 */
	public static void initializeReset() {
		initializeReset(ResetType.values());
	}
	
	/**
	 * Initialize {@link ResetManager}
	 * 
	 * @param types, which types to reset
	 */
	public static void initializeReset(ResetType... types) {
		ResetManager.load(types);
	}
	
	private static HashMap<String, CommandHandler> commands;
	
	public static CommandHandler registerCommand(String command, HashMap<String, SubCommand> subcommands, String... alias) {
		CommandHandler handler = new CommandHandler(getPlugin(), command, subcommands, alias);
		// Registering a name again replaces the earlier handler.
		commands.put(command, handler);
		return handler;
	}
	
	public static JavaPlugin getPlugin() { return plugin; }
	
	public static MySQL getMySQL() { return sql; }
	
	public static SimpleConfig getConfiguration(String path) { return Config.getConfig(path); }
	
	public static CommandHandler getCommand(String command) { return commands.get(command); }
	
	public static CommandHandler getMainCommand() {
		if(maincommand != null) return maincommand;
		// Without an explicit main command, this returns some registered handler, since HashMap
		// order is not defined. It returns null when none are registered.
		if(commands.size() > 0) return commands.values().iterator().next();
		
		return null; 
	}
	
	public static void setMainCommand(CommandHandler handler) {
		maincommand = handler;
	}
	
	public static Collection<CommandHandler> getCommands() { return commands.values(); }

	public static String getTablePrefix() {
		// Fallback order is the explicit prefix, then the plugin.yml prefix, then the message
		// prefix, then the plugin name. The result is null before enable.
		if(tablePrefix != null) return tablePrefix;
		if(plugin == null) return null;
		if(plugin.getDescription().getPrefix() != null) return plugin.getDescription().getPrefix();
		if(Messages.getPrefix() != null) return Messages.getPrefix();
		return plugin.getDescription().getName();
	}
	public static void setTablePrefix(String prefix) {
		tablePrefix = prefix;
	}

	public static String getPermissionPrefix() {
		// Uses the same fallback order as the table prefix.
		if(permissionPrefix != null) return permissionPrefix;
		if(plugin == null) return null;
		if(plugin.getDescription().getPrefix() != null) return plugin.getDescription().getPrefix();
		if(Messages.getPrefix() != null) return Messages.getPrefix();
		return plugin.getDescription().getName();
	}
	public static void setPermissionPrefix(String prefix) {
		permissionPrefix = prefix;
	}
	
	public static SimpleConfig getConfig() {
        return Config.getConfig();
    }

	public static boolean isPluginRunning() {
		// Needs enable first. Returns false once disable has started, even while Bukkit still
		// reports the plugin enabled.
		return plugin.isEnabled() && !disabling;
	}
}
