/*
 * Checks points kept by player UUID in the data config when SQL is off. A value set through the
 * API reaches the config only after the refresh delay, while a quit or a stop writes it at once. A
 * later start in the same folder reads the value back.
 */
package me.QuaroLio.PointsAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.ObsaZo.PointsAPI.Config.Config;
import me.ObsaZo.PointsAPI.Config.SimpleConfig;
import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

/**
 * Points stored without SQL: the data config by UUID.
 */
class StorageTest {

	@Test
	void dataYmlWrittenAndRead(@TempDir Path dir) throws Exception {
		HostServer s = TestServer.start(dir.toFile(), false, "refresh-delay: 1");
		Player alice = s.join("Alice"), bob = s.join("Bob");
		SimpleConfig data = Config.getConfig("data");
		String id = alice.getUniqueId().toString();
		PointsAPI.setPoints(alice, 7);
		// With refresh-delay 1, nothing is saved after 19 ticks and the value appears on the 20th.
		s.tick(19);
		assertFalse(data.contains(id));
		s.tick(1);
		assertEquals(7, data.getInt(id));
		PointsAPI.setPoints(alice, 8);
		s.quit(alice);
		assertEquals(8, data.getInt(id));
		PointsAPI.setPoints(bob, 5);
		s.stop();
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(dir.resolve("plugins/PointsAPI/data.yml").toFile());
		assertEquals(8, yml.getInt(id));
		assertEquals(5, yml.getInt(bob.getUniqueId().toString()));
		// No config lines are passed, so the config.yml from the first start is kept.
		HostServer again = StartupTest.fresh(dir.toFile());
		Player back = again.join("Alice");
		assertEquals(List.of("[to Alice] [PointsAPI] You have 8 points."), TestServer.output(again, () -> again.dispatch(back, "points")));
	}
}
