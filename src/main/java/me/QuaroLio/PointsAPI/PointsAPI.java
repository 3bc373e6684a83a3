/*
 * Keeps each player's points in a cache keyed by UUID. A missing entry is loaded from the SQL
 * table "Points" when a MySQL connection exists, and from the "data" config otherwise. Reads and
 * writes touch only the cache. update copies one entry back to the same store, and it is driven by
 * a per-player timer started on join, by quit, and by onDisable for every cached entry. onEnable
 * must run before the other methods, since players is null until then.
 */
package me.QuaroLio.PointsAPI;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.QuaroLio.PointsAPI.Commands.AddCMD;
import me.QuaroLio.PointsAPI.Commands.PointsMainCMD;
import me.QuaroLio.PointsAPI.Commands.RemoveCMD;
import me.QuaroLio.PointsAPI.Commands.SeeCMD;
import me.QuaroLio.PointsAPI.Commands.SetCMD;
import me.QuaroLio.PointsAPI.Commands.VaultCMD;
import me.ObsaZo.PointsAPI.Commands.SubCommand;
import me.ObsaZo.PointsAPI.Config.Config;
import me.ObsaZo.PointsAPI.Language.MessageStyle;
import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;
import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.MySQL.MySQL;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PointsAPI extends JavaPlugin {
	
	/**
	 * Points per player UUID. An entry expires 30 days after its last access, and until update
	 * writes it, it is the only copy of a change.
	 */
	static LoadingCache<UUID, Integer> players;
	private static MySQL sql;
		
	/**
	 * The first run and each repeat come refresh-delay seconds apart, at 20 ticks per second, so
	 * the default of 45 gives 900 ticks. The task cancels itself once the player is offline, so
	 * nothing else has to stop it.
	 */
	static void start(final Player p){
		int delay = Config.getConfig().getInt("refresh-delay");
		
		new BukkitRunnable(){
			public void run() {
				if(p != null && p.isOnline()){ 
					update(p.getUniqueId());
				}else this.cancel();
			}
		}.runTaskTimer(ObsaZo.getPlugin(), 20*delay, 20*delay);
	}
	
	static void update(UUID u){
		// Load or write failures are logged and swallowed, so a failed save keeps the cached value
		// for the next attempt.
		if(u != null) try{
		if(sql != null) setInt("Points", "points", "player", u.toString(), players.get(u));
		else Config.getConfig("data").set(u + "", players.get(u));
		}catch(Exception e){
			ExceptionLogger.log(e);
		}
	}
	
	public static void addPoints(Player p, int points){
		// The event fires with the new total, not the change: 10 points plus 5 fires with 15.
		setPoints(p, getPoints(p)+points);
	}
	
	public static void addPoints(OfflinePlayer p, int points){
		setPoints(p, getPoints(p)+points);
	}
	
	public static void removePoints(Player p, int points){
		setPoints(p, getPoints(p)-points);
	}
	
	public static void removePoints(OfflinePlayer p, int points){
		setPoints(p, getPoints(p)-points);
	}
	
	public static void setPoints(Player p, int points){
		// Listeners may cancel the change or replace the value; only the value the event holds
		// after dispatch is cached.
		PointsChangeEvent pce = new PointsChangeEvent(p, points);
		Bukkit.getPluginManager().callEvent(pce);
		if(!pce.isCancelled()){
			players.put(p.getUniqueId(), pce.getPoints());		
		}
	}
	
	public static void setPoints(OfflinePlayer p, int points){
		// PointsChangeEvent needs a Player, so an offline player's value goes into the cache
		// without firing it.
		if(p.isOnline()) setPoints(p.getPlayer(), points);
		else players.put(p.getUniqueId(), points);
	}
	
	public static int getPoints(Player p){
		// Returns 0 when the player or cache is null or the load fails, so a caller cannot tell a
		// failure from zero points.
		if (p != null&&players != null) 
			try{
				return players.get(p.getUniqueId());
			}catch(Exception e){
				ExceptionLogger.log(e);
			}
		return 0;
	}
	
	public static int getPoints(OfflinePlayer p){
		// A null player or cache throws inside the try, so that case is also logged and gives 0.
		try{
			return players.get(p.getUniqueId());
		}catch(Exception e){
			ExceptionLogger.log(e);
		}
		return 0;
	}
		
	/**
	 * Gives 0 when there is no SQL or no matching row; if several rows match, the last one wins.
	 * A failed query throws, so the cache keeps no value for it.
	 */
	private static int getInt(String table, String collum, String field, String search) throws SQLException{
		if(sql == null) return 0;
		// The connection is checked before every query and reopened if the check fails.
		if (!sql.checkConnection())
			sql.openConnection();
		Connection conn = sql.getConnection();
		int back = 0;
		try (Statement st = conn.createStatement()) {
			ResultSet rs = st.executeQuery("SELECT * FROM " + table + " WHERE "
					+ field + " = '" + search + "'");
			while (rs.next()) {
				back = rs.getInt(collum);
			}
			rs.close();
		}
		return back;
	}

	private static void setInt(String table, String collum, String field,
			String search, int set) {
		// New players get a row, and existing ones have points overwritten. This relies on player
		// being the primary key of the table created in onEnable.
		sql.updateSQL("INSERT INTO " + table + " (" + field + "," + collum
				+ ") VALUES ('" + search + "','" + set
				+ "') ON DUPLICATE KEY UPDATE " + collum + " = " + set);
	}
	
	@Override
	public void onEnable() {
		ObsaZo.enable(this, "pa");
		ObsaZo.initializeConfig();
		// loadConfig runs before later steps read keys such as refresh-delay and vault.
		loadConfig();
		
		ObsaZo.initializeLanguage("PointsAPI", MessageStyle.STANDARD);
		
		ObsaZo.initializeMySQL();
		
		ObsaZo.initializeUpdater(14);
		
		// Several names share a handler: see, get and look map to SeeCMD, and add and give map to
		// AddCMD.
		HashMap<String, SubCommand> subcommands = new HashMap<>();
		subcommands.put("see", new SeeCMD());
		subcommands.put("get", new SeeCMD());
		subcommands.put("look", new SeeCMD());
		subcommands.put("vault", new VaultCMD());
		subcommands.put("me", new PointsMainCMD());
		subcommands.put("set", new SetCMD());
		subcommands.put("add", new AddCMD());
		subcommands.put("give", new AddCMD());
		subcommands.put("remove", new RemoveCMD());
		
		ObsaZo.setMainCommand(ObsaZo.registerCommand("pointsapi", subcommands, "pa", "p"));
		
		ObsaZo.registerCommand("points", new HashMap<String, SubCommand>()).overriteMainCommand(new PointsMainCMD());
		
		// sql stays null without a MySQL connection, and then the registered "data" config is the
		// store used by the loader, update and onDisable.
		sql = ObsaZo.getMySQL();
		if(sql != null) sql.createTable("Points",
				"player varchar(50) NOT NULL DEFAULT '', points int(20),"
						+ "PRIMARY KEY (player),UNIQUE KEY player (player)");
		else Config.registerConfig("data");
		
		// The loader reads the same store that update writes to, so the cache and storage agree on
		// where a UUID's points live.
		players = CacheBuilder.newBuilder().expireAfterAccess(30, TimeUnit.DAYS).build(new CacheLoader<UUID, Integer>() {
			@Override
			public Integer load(UUID uuid) throws Exception {
				String id = uuid.toString();
				if(sql != null) return PointsAPI.getInt("Points", "points", "player", id);
				else return Config.getConfig("data").getInt(id);
			}
		});
		
		// Vault is hooked up only after the cache exists, because the economy reads and writes
		// through it.
		if(Bukkit.getPluginManager().isPluginEnabled("Vault") && Config.getConfig().getBoolean("vault")){
			new VaultIntegration();
		}
		
		// Registered last, so join and chat handlers only run once players and sql are set.
		Bukkit.getPluginManager().registerEvents(new EventListener(), this);
	}
	
	@Override
	public void onDisable() {
		// Flush every cached entry first; without SQL, then save the "data" config (the fallback
		// storage) to disk.
		for(UUID u : players.asMap().keySet()) update(u);
		if(sql == null) Config.getConfig("data").saveConfig();
		// The connection closes only after every entry has been flushed above.
		if(sql != null&&sql.checkConnection()) sql.closeConnection();
	}
	
	private void loadConfig(){
		Config.getConfig().check("display_in_chat", true, "Display the points in the chat");
		Config.getConfig().check("prefix", "&7[&a%points%&7]", "Prefix in the chat");	
		Config.getConfig().check("refresh-delay", 45, "Seconds until the points of a player gets updated");
		Config.getConfig().check("vault", false, "Integrate PointsAPI into vault");
		// Move an old "mysql" section over to "sql"
		if(Config.getConfig().contains("mysql.enable")){
			// The old mysql section is copied under sql before it is cleared and the file saved.
			Config.getConfig().check("sql", Config.getConfig().getConfigurationSection("mysql"));
			Config.getConfig().set("mysql", null);
			Config.getConfig().saveConfig();
		}
	}
	
	
}
