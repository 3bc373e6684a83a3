/*
 * Tests AREA resets end to end on a server set to reset-speed 2. A box between two corners is
 * saved to its zone file and later restored over ticks. states reads four blocks, three inside the
 * box and (6,12,3) just outside, and change alters all four, so a reset must restore only the
 * three inside. The test also covers the failures for an unsaved area, an unreadable zone file,
 * missing positions and an unknown reset type, and a plugin that is disabled, where the reset
 * completes at once.
 */
package me.ObsaZo.PointsAPI.Mapreset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import me.ObsaZo.PointsAPI.Config.Config;
import me.ObsaZo.PointsAPI.Game.TestGame;
import me.ObsaZo.PointsAPI.ObsaZo;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

class ResetManagerAreaTest {
	static HostServer server;
	static World w;

	@BeforeAll
	static void start(@TempDir File dir) throws Exception {
		server = TestServer.start(dir, false, "reset: AREA", "reset-speed: 2");
		ObsaZo.initializeReset(ResetType.AREA);
		w = Bukkit.createWorld(new WorldCreator("arena"));
	}

	static String states() {
		String s = "";
		// (6,12,3) lies one block past the box's highest x of 5.
		for (int[] p : new int[][] { { 0, 10, 0 }, { 5, 12, 3 }, { 2, 11, 1 }, { 6, 12, 3 } })
			s += w.getBlockAt(p[0], p[1], p[2]).getType() + " ";
		return s;
	}

	static void change() {
		w.getBlockAt(0, 10, 0).setType(Material.AIR);
		w.getBlockAt(5, 12, 3).setType(Material.DIRT);
		w.getBlockAt(2, 11, 1).setType(Material.WOOL);
		w.getBlockAt(6, 12, 3).setType(Material.AIR);
	}

	@Test
	void saveAndResetTheArea() throws Exception {
		TestGame g = new TestGame("box", new Location(w, 5, 12, 3), new Location(w, 0, 10, 0));
		Recorder r = new Recorder();
		assertFalse(ResetManager.isSaved(g));
		// A reset before any save fails at once.
		ResetManager.reset(r, g);
		assertEquals("Area not saved", r.failed);
		w.getBlockAt(0, 10, 0).setType(Material.STONE);
		w.getBlockAt(5, 12, 3).setType(Material.GOLD_BLOCK);
		w.getBlockAt(6, 12, 3).setType(Material.STONE);
		// The save keeps STONE, GOLD_BLOCK and the AIR at (2,11,1); the STONE at (6,12,3) lies
		// outside the box and is not saved.
		ResetManager.save(r = new Recorder(), null, g);
		assertTrue(r.time >= 0 && ResetManager.isSaved(g));

		change();
		Entity in = w.spawnEntity(new Location(w, 2.5, 11, 1.5), EntityType.PIG), out = w.spawnEntity(new Location(w, 7, 11, 0), EntityType.PIG);
		Player p = server.join("Alice");
		p.teleport(new Location(w, 1, 11, 1));
		ResetManager.reset(r = new Recorder(), g);
		// Only the pig inside the box is removed; the pig outside and the player inside the box
		// stay alive.
		assertEquals(List.of(true, false, false), List.of(in.isDead(), out.isDead(), p.isDead()));
		// The reset works over ticks, so right after the call no block has changed yet.
		assertEquals("AIR DIRT WOOL AIR ", states());
		server.tick(1);
		// One tick brings one partial progress value, and finish has not run yet.
		assertTrue(r.progress.size() == 1 && r.progress.get(0) < 100 && r.time < 0, r.progress::toString);
		server.tick(5);
		assertEquals(100.0, r.progress.get(r.progress.size() - 1));
		assertTrue(r.time >= 0);
		// Blocks inside the box are back, while (6,12,3) keeps the AIR that change put there.
		assertEquals("STONE GOLD_BLOCK AIR AIR ", states());

		// A zone file that can no longer be read ends the reset with a failure.
		TestGame lid = new TestGame("lid", new Location(w, 0, 20, 0), new Location(w, 1, 20, 1));
		ResetManager.save(r = new Recorder(), null, lid);
		ResetManager.reset(r, lid);
		// The file is overwritten after the reset started, so the failure comes on the next tick.
		Files.writeString(new File(ObsaZo.getPlugin().getDataFolder(), "dat/lid.sl3").toPath(), "no database");
		server.tick(1);
		assertTrue(r.failed.startsWith("Could not reset the saved blocks"), r.failed);

		change();
		// With the plugin disabled the reset finishes inside the call and sends no progress.
		server.getPluginManager().disablePlugin(ObsaZo.getPlugin());
		ResetManager.reset(r = new Recorder(), g);
		assertTrue(r.time >= 0 && r.progress.isEmpty());
		assertEquals("STONE GOLD_BLOCK AIR AIR ", states());
	}

	@Test
	void saveWithoutPositionsFails() {
		Recorder r = new Recorder();
		ResetManager.save(r, null, new TestGame("nowhere", null, null));
		assertEquals("Area not defined", r.failed);
		// With the unknown type the type message is given, not the one about missing positions.
		Config.getConfig().set("reset", "area");
		ResetManager.save(r, null, new TestGame("nowhere", null, null));
		assertEquals("No reset type defined", r.failed);
		// Set back because both tests share this config.
		Config.getConfig().set("reset", "AREA");
	}
}
