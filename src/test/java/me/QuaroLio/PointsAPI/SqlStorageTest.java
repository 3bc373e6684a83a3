/*
 * Runs points storage against the Points table of the local SQL database with a refresh delay of
 * 1. Points are written on the periodic refresh, on quit and on server stop. A load that fails
 * returns 0 and is not kept, and stopping the server closes the plugin's connection. Player names
 * carry a number taken from the clock so runs don't meet each other's rows.
 */
package me.QuaroLio.PointsAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.ObsaZo.PointsAPI.ObsaZo;
import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

/**
 * Points stored with SQL: the Points table on MariaDB.
 */
class SqlStorageTest {
	static Connection db;

	/**
	 * Reads the player's stored points straight from the table, or null when there is no row.
	 */
	static Integer row(Player p) throws SQLException {
		try (PreparedStatement st = db.prepareStatement("SELECT points FROM Points WHERE player = ?")) {
			st.setString(1, p.getUniqueId().toString());
			ResultSet r = st.executeQuery();
			return r.next() ? r.getInt(1) : null;
		}
	}

	@Test
	void pointsTable(@TempDir Path dir) throws Exception {
		HostServer s = TestServer.start(dir.toFile(), false, "refresh-delay: 1", "sql:", "  enable: true", "  host: 127.0.0.1", "  port: 3306",
				"  database: test", "  user: root", "  pass: ''");
		String n = "T3" + System.nanoTime() % 100000;
		Player a = s.join(n + "a"), b = s.join(n + "b");
		OfflinePlayer c = s.getOfflinePlayer(n + "c");
		db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
		try {
			PointsAPI.setPoints(a, 7);
			// A refresh delay of 1 shows up after 20 ticks: there is no row at 19 and the row
			// appears at 20.
			s.tick(19);
			assertNull(row(a));
			s.tick(1);
			assertEquals(7, row(a));
			PointsAPI.setPoints(a, 8);
			// Quitting writes the new value at once, without waiting for the refresh.
			s.quit(a);
			assertEquals(8, row(a));
			assertEquals(8, PointsAPI.getPoints(s.getOfflinePlayer(a.getName())));
			// A load that fails is not kept as 0: the next one reads the stored points, and the
			// plugin's connection stays open.
			try (PreparedStatement st = db.prepareStatement("INSERT INTO Points VALUES (?, 4)")) {
				st.setString(1, c.getUniqueId().toString());
				st.executeUpdate();
			}
			db.createStatement().executeUpdate("RENAME TABLE Points TO Points_gone");
			assertEquals(0, PointsAPI.getPoints(c));
			db.createStatement().executeUpdate("RENAME TABLE Points_gone TO Points");
			assertEquals(4, PointsAPI.getPoints(c));
			assertTrue(ObsaZo.getMySQL().checkConnection());
			// Set just before stopping, so only the stop can have written it.
			PointsAPI.setPoints(b, 5);
			List<String> out = TestServer.output(s, () -> {
				try {
					s.stop();
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			});
			assertEquals(5, row(b));
			assertFalse(String.join("\n", out).contains("SEVERE"), out.toString());
			assertFalse(ObsaZo.getMySQL().checkConnection());
		} finally {
			// The rows of all three players are deleted even when an assertion failed.
			for (OfflinePlayer p : new OfflinePlayer[] { a, b, c }) {
				PreparedStatement st = db.prepareStatement("DELETE FROM Points WHERE player = ?");
				st.setString(1, p.getUniqueId().toString());
				st.executeUpdate();
			}
			db.close();
		}
	}
}
