package me.ObsaZo.PointsAPI.Achievements;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import me.ObsaZo.PointsAPI.Config.Config;
import me.ObsaZo.PointsAPI.Config.SimpleConfig;
import me.ObsaZo.PointsAPI.Events.AchievementAchieveEvent;
import me.ObsaZo.PointsAPI.Inventory.InventoryMenu;
import me.ObsaZo.PointsAPI.Inventory.MenuItem;
import me.ObsaZo.PointsAPI.Item.Item;
import me.ObsaZo.PointsAPI.Language.Messages;
import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;
import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.MySQL.MySQL;
import me.ObsaZo.PointsAPI.Points.PointsManager;
import me.ObsaZo.PointsAPI.Sounds.Sounds;
import me.ObsaZo.PointsAPI.Statistics.Statistics;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * Class to add achievements to the user
 * 
 */
public class Achievements {
	/**
	 * Backend for achievements: MySQL when available, otherwise the "data" config. Stays null
	 * until load runs.
	 */
	private static MySQL sql;
	private static SimpleConfig cfg;
	private static int achievements;
	private static LoadingCache<UUID, ArrayList<Integer>> cachedAchievements;
	
	/**
	 * Load all achievements
	 * @param achievementAmount The amount of achievements
	 */
	public static void load(int achievementAmount){
		// Achievement ids run from 1 to this count. The menu and the config lookup only cover that
		// range.
		achievements = achievementAmount;
		sql = ObsaZo.getMySQL();
		cfg = Config.registerConfig("data");
		if(sql != null){
			// Create Table in MySQL
			String statement = "ID MEDIUMINT NOT NULL AUTO_INCREMENT," + "Player_ID varchar(50) NOT NULL," + "ach" + " int(4) NOT NULL" + "," + "PRIMARY KEY (ID)";
			sql.createTable(ObsaZo.getTablePrefix() + "_ach", statement);
		}
		// A cached list lives one hour after its last write. giveAchievement puts the list back,
		// which restarts that hour.
		cachedAchievements = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS).build(
				new CacheLoader<UUID, ArrayList<Integer>>() {
				    @Override
					public ArrayList<Integer> load(UUID id) throws SQLException {
				    	ArrayList<Integer> list = new ArrayList<Integer>();
				    	// With MySQL, every stored row counts, whatever its id.
				    	if(sql != null){
					    	String query = "SELECT " + "ach" + " FROM " + ObsaZo.getTablePrefix() + "_ach WHERE Player_ID ='" + id.toString() + "'";
							if (!sql.checkConnection()){
								sql.openConnection();
							}
							final Connection conn = sql.getConnection();
							try (Statement st = conn.createStatement()) {
								ResultSet rs = st.executeQuery(query);
								while (rs.next()) {
									list.add(rs.getInt(1));
								}
								rs.close();
							}
				    	}else{
				    		// Config fallback stores one boolean per player and id under
				    		// "ach.<uuid>.<id>". Ids above the loaded count are never read here.
				    		for(int i = 1; i <= achievements; i++){
				    			if(cfg.contains("ach." + id + "." + i) && cfg.getBoolean("ach." + id + "." + i)){
				    				list.add(i);
				    			}
				    		}
				    	}
				    	return list;
				    }
				});
	}
	/**
	 * Open the achievement inventory
	 * @param p the Player whose inventory should be opened
	 */
	public static void open(Player p){
		if(!isActive()) return;
		// Slot i - 1 holds achievement i, because ids start at 1 and slots at 0.
		InventoryMenu menu = new InventoryMenu(InventoryMenu.calculateRows(achievements), Messages.msg(p, "achievements.title"));
		for(int i = 1; i <= achievements; i++){
			Item item = new Item(Material.INK_SACK);
			if(!hasAchievement(p, i)){
				item.setData(8);
				item.setName(ChatColor.RED + Messages.msg(p, "ach_" + i));
				item.setLore(ChatColor.DARK_GRAY + "???");
			}else{
				item.setData(10);
				item.setName(ChatColor.GREEN + Messages.msg(p, "ach_" + i));
				item.setLore(ChatColor.DARK_GRAY + Messages.msg(p, "achd_" + i), "", ChatColor.GREEN + "✓");
			}
			menu.addItem(i - 1, new MenuItem(item));
		}
		menu.open(p);
	}
	/**
	 * Give an achievement to a Player
	 * @param p The Player which should get the reward
	 * @param id the ID of the reward
	 */
	public static void giveAchievement(Player p, int id){
		if(!isActive()) return;
		// An id the player already holds does nothing: no event, no reward, no extra row.
		if(hasAchievement(p,id)) return;
		AchievementAchieveEvent e = new AchievementAchieveEvent(p, id);
		Bukkit.getPluginManager().callEvent(e);
		// A cancelled event leaves nothing stored and gives no reward.
		if(e.isCancelled()) return;
		if(sql != null){
			String query = "INSERT INTO " + ObsaZo.getTablePrefix() + "_ach (Player_ID, " + "ach" + ") VALUES ('" + (p.getUniqueId().toString()) + "','" + id + "')";
			sql.updateSQL(query);
		}else{
			cfg.set("ach." + p.getUniqueId() + "." + id, true);
		}
		Sounds.sendSound(p, "BLOCK_ANVIL_USE");
		p.sendMessage(ChatColor.GOLD + "" + ChatColor.MAGIC + "ObsaZoObsaZoObsaZoObsaZoObsaZo");
		Messages.success(p, "achievements.get", Messages.msg(p, "achd_" + id), Messages.msg(p, "ach_" + id));
		// Every achievement pays a flat 100 points, to both the points balance and the statistics.
		PointsManager.give(p, 100.0, ObsaZo.getPlugin().getDescription().getName() + " Achievement #" + id);
		Statistics.addPoints(p, 100);
		p.sendMessage(ChatColor.GOLD + "" + ChatColor.MAGIC + "ObsaZoObsaZoObsaZoObsaZoObsaZo");
		// Writes the config fallback to disk.
		Config.saveConfigs();
		try {
			// The cached list is changed in place so later hasAchievement calls see the new id
			// without reloading.
			ArrayList<Integer> list = cachedAchievements.get(p.getUniqueId());
			list.add(id);
			cachedAchievements.put(p.getUniqueId(), list);
		} catch (ExecutionException ex) {
			ExceptionLogger.log(ex);
		}
		// Achievement 27 is granted once achievement 26 has been unlocked
		if(!hasAchievement(p,27)){
			// Only i == 26 can trigger, so this only checks achievement 26. If fewer than 26
			// achievements are loaded, 27 is never granted here. The nested call stops because 27
			// is held by then.
			for(int i = 1; i <= achievements; i++){
				if(hasAchievement(p, i) && i == 26){
					Achievements.giveAchievement(p, 27);
					return;
				}
			}
		}
	}
	/**
	 * Check if the achievements work (if the config files is loaded/created)
	 * @return true if achievements work
	 */
	public static boolean isActive(){
		// Before load has run, every public method does nothing or returns false.
		return cfg != null;
	}
	/**
	 * Check if a Player has a certain achievement
	 * @param p the Player which is checked
	 * @param id the achievement which is checked
	 * @return true if the player has unlocked the achievement
	 */
	public static boolean hasAchievement(Player p, int id){
		if(!isActive()) return false;
		try {
			// If loading fails, the error is logged and the achievement is treated as not held.
			return cachedAchievements.get(p.getUniqueId()).contains(id);
		} catch (ExecutionException e) {
			ExceptionLogger.log(e);
			return false;
		}
	}
}
