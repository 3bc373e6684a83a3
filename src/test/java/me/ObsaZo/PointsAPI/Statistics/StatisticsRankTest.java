/*
 * Checks ranks from Statistics, with points cached for players who left. Ed, never given points,
 * ranks 1 while nobody is sorted, then 3, behind Di with 9 and Cy with 5. Adding 10 to Cy while he
 * is offline makes 15 and rank 1.
 */
package me.ObsaZo.PointsAPI.Statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import me.ObsaZo.PointsAPI.ObsaZo;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

class StatisticsRankTest {
	@Test
	void rankFollowsCachedPointsAndPutsUnstoredLast(@TempDir File dir) throws Exception {
		HostServer server = TestServer.start(dir, false);
		ObsaZo.initializeStatistics();
		Player cy = server.join("Cy"), di = server.join("Di"), ed = server.join("Ed");
		assertEquals(1, Statistics.getRank(ed));
		Statistics.addPoints(cy, 5);
		Statistics.addPoints(di, 9);
		server.quit(cy);
		server.quit(di);
		assertEquals(List.of(di.getUniqueId(), cy.getUniqueId()), Statistics.getSorted());
		assertEquals(3, Statistics.getRank(ed));
		Statistics.addPoints(cy.getUniqueId(), 10);
		assertEquals(1, Statistics.getRank(cy));
		server.stop();
	}
}
