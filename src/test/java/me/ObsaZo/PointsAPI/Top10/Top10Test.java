/*
 * Builds top-10 walls of heads and signs with the pa top command, removes one, and checks that the
 * other wall is rebuilt from data.yml after a restart. Signs show each rank's points and Games
 * value with singular or plural words. Empty ranks show only their number, with an ExamplePlayer
 * head. A cancelled Top10CreateEvent stops creation without using up an id.
 */
package me.ObsaZo.PointsAPI.Top10;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.util.List;

import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.Events.Top10CreateEvent;
import me.ObsaZo.PointsAPI.Statistics.Statistics;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

class Top10Test {
	/**
	 * Read by the Veto listener to decide whether to cancel wall creation.
	 */
	static boolean veto;

	public static class Veto implements Listener {
		@EventHandler
		public void on(Top10CreateEvent e) {
			e.setCancelled(veto);
		}
	}

	@Test
	void wallsCreatedRemovedAndBuiltAgain(@TempDir File dir) throws Exception {
		HostServer server = TestServer.start(dir, false);
		ObsaZo.initializeStatistics("Games");
		ObsaZo.initializeTop10();
		server.getPluginManager().registerEvents(new Veto(), ObsaZo.getPlugin());
		Player al = server.join("Al"), bea = server.join("Bea");
		Statistics.addPoints(al, 1);
		// Adds one Game to Al, shown as "1 Game" below.
		Statistics.addValue("games", al);
		Statistics.addPoints(bea, 80);
		Statistics.addValue("games", bea.getUniqueId(), 2);
		server.quit(al);
		server.quit(bea);
		server.op("Op");
		Player op = server.join("Op");
		String prefix = "[to Op] [PointsAPI] ";
		List<String> out = TestServer.output(server, () -> server.dispatch(op, "pa top north"));
		assertEquals(prefix + "Created the top 10 wall with the id 1.", out.get(out.size() - 1));
		World w = server.getWorld("world");
		// On the north wall, rank 1's sign is at z -1 with its head one block above, rank 2
		// continues at z -2, and rank 6 starts the row below, back at z -1.
		assertEquals("Bea", ((Skull) w.getBlockAt(0, 67, -1).getState()).getOwner());
		assertEquals("ExamplePlayer", ((Skull) w.getBlockAt(0, 64, -1).getState()).getOwner());
		assertArrayEquals(new String[] { "#1", "Bea", "80 Points", "2 Games" }, ((Sign) w.getBlockAt(0, 66, -1).getState()).getLines());
		assertArrayEquals(new String[] { "#2", "Al", "1 Point", "1 Game" }, ((Sign) w.getBlockAt(0, 66, -2).getState()).getLines());
		assertArrayEquals(new String[] { "#6", "", "", "" }, ((Sign) w.getBlockAt(0, 65, -1).getState()).getLines());

		veto = true;
		out = TestServer.output(server, () -> server.dispatch(op, "pa top east"));
		assertEquals(prefix + "Creating the top 10 wall was cancelled.", out.get(out.size() - 1));
		veto = false;
		// The cancelled east wall took no id, so this south wall gets id 2.
		server.dispatch(op, "pa top south");
		assertEquals(List.of(prefix + "There is no top 10 wall with the id 7. The walls are:", prefix + "- 1", prefix + "- 2"), TestServer.output(server, () -> server.dispatch(op, "pa top 7")));
		assertEquals(List.of(prefix + "The top 10 wall was removed."), TestServer.output(server, () -> server.dispatch(op, "pa top 1")));
		assertEquals(Material.AIR, w.getBlockAt(0, 67, -1).getType());
		assertEquals(Material.AIR, w.getBlockAt(0, 64, -5).getType());
		// Only wall 2 is left in data.yml, together with its direction.
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(dir, "plugins/PointsAPI/data.yml"));
		assertEquals(List.of("2"), List.copyOf(data.getConfigurationSection("top").getKeys(false)));
		assertEquals("SOUTH", data.getString("top.2.direction"));

		server.stop();
		// Restart on the same folder, loading the plugin from the place ObsaZo's class was loaded
		// from.
		HostServer again = HostServer.start(dir);
		Plugin plugin = again.loadJar(new File(ObsaZo.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		again.enablePlugins();
		// The plugin's classes come from its own class loader, so its ObsaZo is reached by
		// reflection rather than through the test's copy.
		Class<?> api = plugin.getClass().getClassLoader().loadClass(ObsaZo.class.getName());
		api.getMethod("initializeStatistics", String[].class).invoke(null, (Object) new String[] { "Games" });
		api.getMethod("initializeTop10").invoke(null);
		w = again.getWorld("world");
		// The south wall is rebuilt with the stored points, and no sign is left where the removed
		// wall stood.
		assertArrayEquals(new String[] { "#1", "Bea", "80 Points", "2 Games" }, ((Sign) w.getBlockAt(0, 66, 1).getState()).getLines());
		assertFalse(w.getBlockAt(0, 66, -1).getState() instanceof Sign);
		again.stop();
	}
}
