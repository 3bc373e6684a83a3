/*
 * Runs Statistics against the local SQL database with Kills and Deaths as extra values, checking
 * stored rows, the pa stats output and that failed loads are not kept. It first notes which of the
 * three tables existed, so the finally block can drop the ones the test created and only delete
 * the three test players' rows from the others.
 */
package me.ObsaZo.PointsAPI.Statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.Achievements.Achievements;
import me.ObsaZo.PointsAPI.Events.StatisticChangeEvent;
import me.ObsaZo.PointsAPI.Language.Messages;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

class StatisticsTest {
	/**
	 * Cancels any statistic change whose new value is 99.
	 */
	public static class Veto implements Listener {
		@EventHandler
		public void on(StatisticChangeEvent e) {
			e.setCancelled(e.getNewValue() == 99);
		}
	}

	@Test
	void valuesKeptInSqlAndShownByStatsCommand(@TempDir File dir) throws Exception {
		// Fixed offline ids of the three test players, used to read and clean up their rows.
		String ann = HostServer.offlineId("T4Ann").toString(), ben = HostServer.offlineId("T4Ben").toString(), cy = HostServer.offlineId("T4Cy").toString();
		String[] tables = { "pa_stats", "Points", "pa_ach" };
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", ""); Statement st = c.createStatement()) {
			boolean[] had = new boolean[3];
			for (int i = 0; i < 3; i++) had[i] = c.getMetaData().getTables(null, null, tables[i], null).next();
			HostServer server = TestServer.start(dir, false, "sql:", "  enable: true", "  host: 127.0.0.1", "  port: 3306", "  database: test", "  user: root", "  pass: ''");
			try {
				ObsaZo.initializeStatistics("Kills", "Deaths");
				Messages.register(Messages.getLanguage("en_US"), "holo.kills", "Kills: {0}");
				Messages.register(Messages.getLanguage("en_US"), "holo.deaths", "Deaths: {0}");
				server.getPluginManager().registerEvents(new Veto(), ObsaZo.getPlugin());
				server.op("T4Ann");
				Player a = server.join("T4Ann"), b = server.join("T4Ben");
				Statistics.addValue("Kills", a.getUniqueId(), 7);
				Statistics.addValue("Deaths", a.getUniqueId(), 3);
				Statistics.addPoints(a, 1000);
				// The Veto cancels 99, so Ben's Kills stays 0; the lowercase name below then adds
				// 3 to the same value.
				Statistics.addValue("Kills", b.getUniqueId(), 99);
				Statistics.addValue("kills", b.getUniqueId(), 3);
				Statistics.addPoints(b, 1);
				assertEquals(3, Statistics.getValue("Kills", b));
				server.quit(a);
				// Quitting writes Ann's row: points, kills, deaths.
				assertEquals("1000 7 3", row(st, ann));
				Player a2 = server.join("T4Ann");
				// K/D is 7 / 3 shown as 2.33. For Ben, with no deaths, it is his 3 kills shown as
				// 3.0, and his single point is written as "Point".
				assertEquals(List.of("[to T4Ann] Statistics", "[to T4Ann] Rank: 1", "[to T4Ann] Points: 1000", "[to T4Ann] K/D: 2.33", "[to T4Ann] Kills: 7", "[to T4Ann] Deaths: 3"),
						TestServer.output(server, () -> server.dispatch(a2, "pa stats")));
				assertEquals(List.of("[to T4Ann] Statistics", "[to T4Ann] Rank: 2", "[to T4Ann] Point: 1", "[to T4Ann] K/D: 3.0", "[to T4Ann] Kills: 3", "[to T4Ann] Deaths: 0"),
						TestServer.output(server, () -> server.dispatch(a2, "pa stats T4Ben")));
				// Disabling writes the row of Ben, who is still online.
				ObsaZo.disable();
				assertEquals("1 3 0", row(st, ben));

				// Loads that fail are not kept: the next ones read the stored values.
				ObsaZo.initializeAchievements(27);
				// Cy's stored values are written straight into the tables before the renames make
				// loading fail.
				for (String sql : new String[] { "INSERT INTO pa_stats (Player, Kills) VALUES (?, 5)", "INSERT INTO pa_ach (Player_ID, ach) VALUES (?, 2)" })
					try (PreparedStatement insert = c.prepareStatement(sql)) {
						insert.setString(1, cy);
						insert.executeUpdate();
					}
				Player cyp = server.join("T4Cy");
				st.executeUpdate("RENAME TABLE pa_stats TO pa_stats_gone, pa_ach TO pa_ach_gone");
				assertEquals(List.of(0, false), List.of(Statistics.getValue("Kills", cyp), Achievements.hasAchievement(cyp, 2)));
				st.executeUpdate("RENAME TABLE pa_stats_gone TO pa_stats, pa_ach_gone TO pa_ach");
				assertEquals(List.of(5, true), List.of(Statistics.getValue("Kills", cyp), Achievements.hasAchievement(cyp, 2)));
			} finally {
				server.stop();
				// Tables that did not exist before are dropped; otherwise only the test players'
				// rows are deleted, with achievements keyed by Player_ID instead of Player.
				for (int i = 0; i < 3; i++)
					if (!had[i]) st.executeUpdate("DROP TABLE IF EXISTS " + tables[i]);
					else try (PreparedStatement delete = c.prepareStatement("DELETE FROM " + tables[i] + " WHERE " + (i == 2 ? "Player_ID" : "Player") + " IN (?, ?, ?)")) {
						for (int k = 0; k < 3; k++) delete.setString(k + 1, new String[] { ann, ben, cy }[k]);
						delete.executeUpdate();
					}
			}
		}
	}

	/**
	 * Returns points, kills and deaths joined by spaces, or null when the player has no row.
	 */
	private static String row(Statement st, String id) throws Exception {
		ResultSet rs = st.executeQuery("SELECT CONCAT_WS(' ', Points, Kills, Deaths) FROM pa_stats WHERE Player = '" + id + "'");
		return rs.next() ? rs.getString(1) : null;
	}
}
