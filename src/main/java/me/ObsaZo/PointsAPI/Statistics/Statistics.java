/*
 * Registers the tracked statistics and offers static helpers that read, change, rank and display
 * them. load must run first: it sets the shared cfg, sql and table fields that every Statistic
 * cache loader reads, builds one Statistic per given name plus a separate Points statistic,
 * creates the table when MySQL is in use, and registers the quit listener and both stats commands.
 * Values stay in each Statistic's cache until save writes them out.
 */
package me.ObsaZo.PointsAPI.Statistics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import me.ObsaZo.PointsAPI.Config.Config;
import me.ObsaZo.PointsAPI.Config.SimpleConfig;
import me.ObsaZo.PointsAPI.Language.Messages;
import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;
import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.MySQL.MySQL;
import me.ObsaZo.PointsAPI.Points.PointsManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Statistics {

	/**
	 * Package-visible so Statistic reads the same storage: a non-null sql means MySQL, otherwise
	 * values sit under stats.<uuid>.<name> in cfg.
	 */
	static SimpleConfig cfg;
	static MySQL sql;
	static String table;

	private static List<Statistic> statistics;

	/**
	 * Kept out of the statistics list, so the per-statistic loops skip it, yet getStatistic still
	 * finds it.
	 */
	private static Statistic points;

	public static void load(String... values) {
		cfg = Config.registerConfig("data");

		sql = ObsaZo.getMySQL();

		statistics = new ArrayList<Statistic>();
		table = ObsaZo.getTablePrefix() + "_stats";

		points = new Statistic("Points", 1, "holo.points");

		for (String s : values) {
			statistics.add(new Statistic(s, 1, "holo." + s.toLowerCase()));
		}

		if (sql != null) {
			// With values Kills and Deaths the table gets Player, Points, Kills and Deaths
			// columns; Player as primary key is what the ON DUPLICATE KEY upsert in Statistic.save
			// relies on.
			String statement = "Player varchar(50) NOT NULL DEFAULT ''," + "Points int(9) NOT NULL DEFAULT '0'";

			for (Statistic s : statistics) {
				statement += "," + s.getName() + " int(9) NOT NULL DEFAULT '0'";
			}

			statement += ", PRIMARY KEY (Player)";

			sql.createTable(table, statement);
		}

		Bukkit.getPluginManager().registerEvents(new StatisticsListener(), ObsaZo.getPlugin());

		ObsaZo.getMainCommand().registerSubCommand("stats", new StatsCommand());
		ObsaZo.getMainCommand().registerSubCommand("statistics", new StatsCommand());

	}

	public static void save(Player p) {
		if (p == null) {
			return;
		}

		// Writes each cached value and then Points; values changed with set live only in the cache
		// until this runs.
		for (Statistic s : statistics) {
			s.save(p);
		}

		points.save(p);
	}

	public static String[] getLines(Player p, Player t) {
		return getLines(p, t.getUniqueId());
	}

	public static String[] getLines(Player p, UUID id) {
		boolean kd = exists("Kills") && exists("Deaths");
		// Three fixed lines (title, rank, points), a K/D line only when both Kills and Deaths
		// exist, then one line per statistic starting at index i.
		String[] s = new String[statistics.size() + (kd ? 4 : 3)];
		s[0] = ChatColor.GOLD + Messages.msg(p, "statistics");
		s[1] = Messages.msg(p, "holo.rank", getRank(id));
		s[2] = Messages.msg(p, "holo.points", PointsManager.getCurrency(p, getPoints(id)), getPoints(id));
		
		if (kd) {
			int k = getValue("Kills", id);
			int d = getValue("Deaths", id);
			// Zero deaths count as one, so 5 kills and 0 deaths show 5.0. Rounding to two places:
			// 7/3 is 2.333..., times 100 is 233.33, rounded 233, divided back 2.33.
			if (d == 0) {
				d = 1;
			}
			s[3] = Messages.msg(p, "holo.kd", Math.round((double) k / d * 100.0) / 100.0);
		}

		int i = kd ? 4 : 3;
		for (Statistic statistic : statistics) {
			s[i] = Messages.msg(p, statistic.getLanguageKey(), statistic.get(id));
			i++;
		}

		return s;
	}

	public static String[] getLines(Player p) {
		return getLines(p, p);
	}

	private static void saveConfig() {
		cfg.saveConfig();
	}

	public static int getRank(Player p) {
		return getRank(p.getUniqueId());
	}

	/**
	 * IDs come from the table or the stats config section, then are sorted by getPoints, which
	 * reads the cache, so unsaved point changes count. Every call reads storage again.
	 */
	public static ArrayList<UUID> getSorted() {
		ArrayList<UUID> list = new ArrayList<UUID>();
		if (sql != null) {
			try {
				if (!sql.checkConnection()) {
					sql.openConnection();
				}

				Statement statement = sql.getConnection().createStatement();

				ResultSet set = statement.executeQuery("SELECT Player FROM " + table + " ORDER BY " + points.getName() + " DESC");

				while (set.next()) {
					list.add(UUID.fromString(set.getString("Player")));
				}
				statement.close();

			} catch (Exception e) {
				ExceptionLogger.log(e);
			}
		} else {
			if (cfg.contains("stats")) {
				for (String s : cfg.getConfigurationSection("stats").getKeys(false)) {
					list.add(UUID.fromString(s));
				}
			}
		}

		Collections.sort(list, new Comparator<UUID>() {

			@Override
			public int compare(UUID id1, UUID id2) {
				int p1 = getPoints(id1);
				int p2 = getPoints(id2);
				return Integer.compare(p2, p1);
			}
		});

		return list;
	}

	/**
	 * For order A, B, C this gives B rank 2; each call pays for a full getSorted.
	 */
	public static int getRank(UUID id) {
		ArrayList<UUID> list = getSorted();

		// Rank is 1-based. A player not in storage ranks after every stored player.
		if (list.contains(id)) {
			return list.indexOf(id) + 1;
		} else {
			return list.size() + 1;
		}

	}

	public static void addPoints(Player p, int points) {
		addPoints(p.getUniqueId(), points);
	}

	public static void addPoints(UUID id, int amount) {
		// points is null only before load. Adding goes through set, so a cancelled
		// StatisticChangeEvent keeps the old total.
		if (points != null) {
			int point = getPoints(id);
			points.set(id, point + amount);
		}
	}

	public static boolean exists(String key) {
		return getStatistic(key) != null;
	}

	/**
	 * Case-insensitive, with Points checked first so it shadows a listed statistic of that name.
	 * Unknown keys give null, which addValue ignores and getValue turns into 0.
	 */
	public static Statistic getStatistic(String key) {
		if (key.equalsIgnoreCase(points.getName())) {
			return points;
		}

		for (Statistic s : statistics) {
			if (s.getName().equalsIgnoreCase(key)) {
				return s;
			}
		}

		return null;
	}

	public static int getPoints(Player p) {
		return getPoints(p.getUniqueId());
	}

	public static int getPoints(UUID id) {
		return points.get(id);
	}

	public static void addValue(String key, Player p) {
		addValue(key, p.getUniqueId(), 1);
	}

	public static void addValue(String key, UUID id) {
		addValue(key, id, 1);
	}

	public static void addValue(String key, UUID id, int amount) {
		Statistic s = getStatistic(key);
		if (s != null) {
			s.set(id, s.get(id) + amount);
		}
	}

	public static int getValue(String key, Player p) {
		return getValue(key, p.getUniqueId());
	}

	public static int getValue(String key, UUID id) {
		Statistic s = getStatistic(key);
		if (s != null) {
			return s.get(id);
		} else {
			return 0;
		}
	}

	private static double round(double value, int places) {
		if (places < 0) {
			throw new IllegalArgumentException();
		}

		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}

}
