/*
 * Saves and resets game worlds through ResetManager on a server started with the WORLD reset type,
 * with a Recorder collecting each run's failure message, time and progress callbacks. Resetting
 * the main world kicks its players with a message. Resetting an arena puts its saved blocks back,
 * moves the player inside out while the work runs and returns him afterwards. A save started
 * during another save is refused.
 */
package me.ObsaZo.PointsAPI.Mapreset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.ObsaZo.PointsAPI.Game.TestGame;
import me.ObsaZo.PointsAPI.Mapreset.WorldReset.WorldReset;
import me.ObsaZo.PointsAPI.ObsaZo;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

class ResetManagerWorldTest {
	@Test
	void saveAndResetTheWorld(@TempDir File dir) throws Exception {
		HostServer s = TestServer.start(dir, false, "reset: WORLD");
		ObsaZo.initializeReset(ResetType.WORLD);
		TestGame solo = new TestGame("solo", new Location(Bukkit.getWorld("world"), 0, 60, 0), null);
		Recorder r = new Recorder();
		// Alice is joined again right after this, and that player is the one the reset must kick.
		ResetManager.save(r, s.join("Alice"), solo);
		Player alice = s.join("Alice");
		List<String> out = TestServer.output(s, () -> ResetManager.reset(r, solo));
		assertTrue(out.contains("Alice was kicked: This world is being reset, please come back in a moment."), out::toString);
		assertFalse(alice.isOnline());
		assertNull(r.failed);

		World arena = Bukkit.createWorld(new WorldCreator("arena"));
		arena.getBlockAt(1, 64, 1).setType(Material.STONE);
		TestGame g = new TestGame("g", new Location(arena, 0, 60, 0), null);
		Player bob = s.join("Bob");
		bob.teleport(new Location(arena, 1, 65, 1));
		List<String> seen = new ArrayList<>();
		Recorder save = new Recorder(), reset = new Recorder(), again = new Recorder(), second = new Recorder();
		// Bob's world is recorded when the save reports progress 10; expecting "world" there shows
		// he was moved out of the arena while it was being saved.
		save.onProgress = d -> {
			if (d == 10) seen.add(bob.getWorld().getName());
		};
		ResetManager.save(save, bob, g);
		assertTrue(save.failed == null && save.time >= 0, save.failed);
		// The saved blocks are written under the game's name, then the world's name.
		assertTrue(new File(dir, "plugins/PointsAPI/dat/g/arena/blocks.txt").isFile());

		// The saved stone is removed and a gold block added, so the reset must both restore and
		// clear blocks.
		Bukkit.getWorld("arena").getBlockAt(1, 64, 1).setType(Material.AIR);
		Bukkit.getWorld("arena").getBlockAt(2, 64, 2).setType(Material.GOLD_BLOCK);
		reset.onProgress = d -> {
			if (d == 55) seen.add(bob.getWorld().getName());
		};
		ResetManager.reset(reset, g);
		assertTrue(reset.failed == null && reset.time >= 0, reset.failed);
		World now = Bukkit.getWorld("arena");
		assertEquals(List.of(Material.STONE, Material.AIR), List.of(now.getBlockAt(1, 64, 1).getType(), now.getBlockAt(2, 64, 2).getType()));
		assertEquals(List.of("world", "world"), seen);
		// Bob ends on the spot he stood on before the save.
		assertEquals(new Location(now, 1, 65, 1), bob.getLocation());

		// A save started from inside the running save's callback must fail at once with the game's
		// name, while the outer save still finishes.
		again.onProgress = d -> {
			if (d == 10) ResetManager.save(second, bob, g);
		};
		ResetManager.save(again, bob, g);
		assertEquals("Already saving a world: g", second.failed);
		assertNull(again.failed);

		// Without a backup the world stays as it is.
		WorldReset.reset(Bukkit.getWorld("arena"), "none", r);
		assertEquals("There is no backup of the world", r.failed);
		assertEquals(Material.STONE, Bukkit.getWorld("arena").getBlockAt(1, 64, 1).getType());
	}
}
