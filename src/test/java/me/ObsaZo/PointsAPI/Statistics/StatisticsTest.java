package me.ObsaZo.PointsAPI.Statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import me.ObsaZo.PointsAPI.ObsaZo;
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
	public static class Veto implements Listener {
		@EventHandler
		public void on(StatisticChangeEvent e) {
			e.setCancelled(e.getNewValue() == 99);
		}
	}

	@Test
	void valuesKeptInSqlAndShownByStatsCommand(@TempDir File dir) throws Exception {
		String ann = HostServer.offlineId("T4Ann").toString(), ben = HostServer.offlineId("T4Ben").toString();
		String[] tables = { "pa_stats", "Points" };
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", ""); Statement st = c.createStatement()) {
			boolean[] had = { c.getMetaData().getTables(null, null, tables[0], null).next(), c.getMetaData().getTables(null, null, tables[1], null).next() };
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
				Statistics.addValue("Kills", b.getUniqueId(), 99);
				Statistics.addValue("kills", b.getUniqueId(), 3);
				Statistics.addPoints(b, 1);
				assertEquals(3, Statistics.getValue("Kills", b));
				server.quit(a);
				assertEquals("1000 7 3", row(st, ann));
				Player a2 = server.join("T4Ann");
				assertEquals(List.of("[to T4Ann] Statistics", "[to T4Ann] Rank: 1", "[to T4Ann] Points: 1000", "[to T4Ann] K/D: 2.33", "[to T4Ann] Kills: 7", "[to T4Ann] Deaths: 3"),
						TestServer.output(server, () -> server.dispatch(a2, "pa stats")));
				assertEquals(List.of("[to T4Ann] Statistics", "[to T4Ann] Rank: 2", "[to T4Ann] Point: 1", "[to T4Ann] K/D: 3.0", "[to T4Ann] Kills: 3", "[to T4Ann] Deaths: 0"),
						TestServer.output(server, () -> server.dispatch(a2, "pa stats T4Ben")));
				ObsaZo.disable();
				assertEquals("1 3 0", row(st, ben));
			} finally {
				server.stop();
				for (int i = 0; i < 2; i++)
					st.executeUpdate(had[i] ? "DELETE FROM " + tables[i] + " WHERE Player IN ('" + ann + "','" + ben + "')" : "DROP TABLE IF EXISTS " + tables[i]);
			}
		}
	}

	private static String row(Statement st, String id) throws Exception {
		ResultSet rs = st.executeQuery("SELECT CONCAT_WS(' ', Points, Kills, Deaths) FROM pa_stats WHERE Player = '" + id + "'");
		return rs.next() ? rs.getString(1) : null;
	}
}
