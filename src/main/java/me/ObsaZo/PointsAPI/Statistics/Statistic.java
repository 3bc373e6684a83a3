package me.ObsaZo.PointsAPI.Statistics;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.ObsaZo.PointsAPI.Events.StatisticChangeEvent;
import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Per-player integer counter held in a cache. Values are loaded lazily from MySQL or the data
 * config and written back only by save.
 */
public class Statistic {

	private LoadingCache<UUID, Integer> cache;
	private String name;
	private String languagekey;

	/**
	 * Create a new Statistic
	 * 
	 * @param name
	 *            Name of the statistic
	 * @param cacheexpiration
	 *            Time in hours to free the cached entries
	 * @param languagekey
	 *            Language key to translate the statistic
	 */

	public Statistic(String name, int cacheexpiration, String languagekey) {

		this.name = name;
		this.languagekey = languagekey;
		// Entries expire cacheexpiration hours after their last put or load. The next get then
		// reloads the value from storage.
		this.cache = CacheBuilder.newBuilder()
				.expireAfterWrite(cacheexpiration, TimeUnit.HOURS)
				.build(new CacheLoader<UUID, Integer>() {
					@Override
					public Integer load(UUID uuid) throws SQLException {

						String id = uuid.toString();

						if (Statistics.sql != null) {
							if (!Statistics.sql.checkConnection()) {
								Statistics.sql.openConnection();
							}

							Connection conn = Statistics.sql.getConnection();

							try (Statement st = conn.createStatement()) {
								// Rows are keyed by the UUID string in the Player column, and the
								// statistic name is also its column name.
								ResultSet rs = st.executeQuery("SELECT * FROM " + Statistics.table + " WHERE Player = '" + id + "'");
								// Only the first matching row is read. If there is no row, the
								// method falls through to return 0.
								if (rs.next()) {
									return rs.getInt(name);
								}

								rs.close();
							}

						} else {
							// Config keys use the lowercased name, e.g. stats.<uuid>.kills, while
							// the SQL column uses the name as given.
							if (Statistics.cfg.contains("stats." + id + "." + name.toLowerCase())) {
								return Statistics.cfg.getInt("stats." + id + "." + name.toLowerCase());
							}
						}

						// A missing row or a missing key gives 0, so an unknown player starts at
						// zero. An SQL error is thrown, so get logs it and caches nothing.
						return 0;
					}
				});
	}

	/**
	 * Get the name of the statistic
	 * 
	 * @return Name of the statistic
	 */

	public String getName() {
		return this.name;
	}

	/**
	 * Get the language key of the statistic
	 * 
	 * @return Languagekey of statistics
	 */

	public String getLanguageKey() {
		return this.languagekey;
	}

	/**
	 * Retrieve the statistic for a player
	 * @param p Player
	 * @return Value of the statistic
	 */

	public int get(Player p) {
		return get(p.getUniqueId());
	}

	/**
	 * Retrieve the statistic for a playerID
	 * @param id PlayerID
	 * @return Value of the statistic
	 */

	public int get(UUID id) {
		// Loader failures are logged and reported as 0 instead of being thrown.
		try {
			return cache.get(id);
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}

		return 0;
	}

	/**
	 * Set the value of the statistic for the specified player
	 * @param p Player
	 * @param amount New value of the statistic
	 */

	public void set(Player p, int amount) {
		set(p.getUniqueId(), amount);
	}

	/**
	 * Set the value of the statistic for the specified player
	 * @param id PlayerID
	 * @param amount New value of the statistic
	 */

	public void set(UUID id, int amount) {
		// Bukkit.getPlayer returns null for a player who is not online, so the event's player may
		// be null.
		StatisticChangeEvent e = new StatisticChangeEvent(Bukkit.getPlayer(id), this, amount);
		Bukkit.getPluginManager().callEvent(e);

		// A cancelled event leaves the cached value unchanged. The stored value is always the
		// amount argument.
		if (!e.isCancelled()) {
			cache.put(id, amount);
		}
	}

	/**
	 * Save the statistic of a player
	 * @param p Player
	 */

	public void save(Player p) {
		if (Statistics.sql != null) {
			// The upsert relies on Player being the primary key created in Statistics.load.
			Statistics.sql.updateSQL("INSERT INTO " + Statistics.table + " (Player," + name + ") VALUES ('" + p.getUniqueId().toString() + "','" + get(p) + "') ON DUPLICATE KEY UPDATE `" + name + "` = '" + get(p) + "'");
		} else {
			Statistics.cfg.set("stats." + p.getUniqueId().toString() + "." + name.toLowerCase(), get(p));
			// With the file backend, the whole data config is written once per statistic saved.
			Statistics.cfg.saveConfig();
		}
	}
}
