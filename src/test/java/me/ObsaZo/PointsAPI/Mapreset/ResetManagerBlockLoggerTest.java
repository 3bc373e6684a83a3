/*
 * Tests BLOCKLOGGER resets on a server set to reset-speed 6. While logging runs for a game, block
 * changes inside its region are recorded from player actions, block events and customBlockLog. A
 * reset puts them back newest first, six per step. Each of the ten diagonal blocks at(i) is
 * changed by a different source. The tests check that a block outside the region, changes made
 * after logging stopped, and changes by a player removed from logging stay as they are.
 */
package me.ObsaZo.PointsAPI.Mapreset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.bukkit.Material.*;

import java.io.File;
import java.util.List;

import me.ObsaZo.PointsAPI.Game.TestGame;
import me.ObsaZo.PointsAPI.ObsaZo;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

class ResetManagerBlockLoggerTest {
	static HostServer server;
	static World w;

	@BeforeAll
	static void start(@TempDir File dir) throws Exception {
		server = TestServer.start(dir, false, "reset: BLOCKLOGGER", "reset-speed: 6");
		ObsaZo.initializeReset(ResetType.BLOCKLOGGER);
		w = Bukkit.getWorld("world");
	}

	static Block at(int i) { return w.getBlockAt(i, 64, i); }

	static Block set(Block b, Material m, int data) {
		b.setType(m);
		b.setData((byte) data);
		return b;
	}

	/**
	 * Calling an event only notifies listeners, so the block is changed by hand afterwards; the
	 * logger must have kept the state from before.
	 */
	static void fire(Event e, Block b, Material m, int data) {
		Bukkit.getPluginManager().callEvent(e);
		set(b, m, data);
	}

	@Test
	void resetPutsLoggedChangesBackInReverseOverTicks() {
		// The region (0,60,0) to (9,70,9) holds at(0) to at(9) at y 64, but not at(20).
		TestGame g = new TestGame("g", new Location(w, 9, 70, 9), new Location(w, 0, 60, 0));
		Player alice = server.join("Alice"), bob = server.join("Bob");
		g.players.addAll(List.of(alice, bob));
		Material[] before = { STONE, STONE, CAKE_BLOCK, TNT, WOOD, DIRT, WATER, CROPS, SNOW, WOOL };
		for (int i = 0; i < 10; i++) set(at(i), before[i], i == 9 ? 3 : 0);
		Block out = set(at(20), STONE, 0), late = set(w.getBlockAt(0, 65, 0), STONE, 0), cake = set(w.getBlockAt(1, 65, 1), CAKE_BLOCK, 0);
		ResetManager.startLogging(g);
		// Logging stops for Bob alone, so his break of at(0) is never undone.
		ResetManager.stopLogging(g, bob);
		server.breakBlock(bob, at(0));
		server.breakBlock(alice, at(1));
		// at(1) is broken and then placed again, and the reset must undo both back to STONE.
		server.placeBlock(alice, at(1), DIRT);
		// Two right clicks eat from the cake, so its data is 2 before the reset.
		server.interact(alice, Action.RIGHT_CLICK_BLOCK, at(2));
		server.interact(alice, Action.RIGHT_CLICK_BLOCK, at(2));
		// The explosion lists at(3) and out, but only at(3) lies in the region, so out stays AIR.
		fire(new EntityExplodeEvent(w.spawnEntity(at(3).getLocation(), EntityType.PRIMED_TNT), at(3).getLocation(), List.of(at(3), out), 4), out, AIR, 0);
		set(at(3), AIR, 0);
		fire(new BlockBurnEvent(at(4)), at(4), AIR, 0);
		fire(new BlockSpreadEvent(at(5), at(6), at(5).getState()), at(5), GRASS, 0);
		fire(new BlockFormEvent(at(6), at(6).getState()), at(6), ICE, 0);
		fire(new BlockGrowEvent(at(7), at(7).getState()), at(7), CROPS, 7);
		fire(new BlockFadeEvent(at(8), at(8).getState()), at(8), AIR, 0);
		// Logs at(9) as WOOL with data 3 before its data becomes 5.
		ResetManager.customBlockLog(g, at(9));
		at(9).setData((byte) 5);
		// Changes after stopLogging are not logged, so late stays AIR and cake keeps data 1.
		ResetManager.stopLogging(g);
		server.breakBlock(alice, late);
		server.interact(alice, Action.RIGHT_CLICK_BLOCK, cake);

		Recorder r = new Recorder();
		ResetManager.reset(r, g);
		// No step runs in the first 19 ticks; the first one comes on the twentieth.
		server.tick(19);
		assertTrue(r.progress.isEmpty());
		server.tick(1);
		// The first step undoes the six newest changes, at(9) down to at(4); 6 of the 11 logged
		// changes gives the reported 54.0.
		assertEquals("AIR:0 DIRT:0 CAKE_BLOCK:2 AIR:0 WOOD:0 DIRT:0 WATER:0 CROPS:0 SNOW:0 WOOL:3 AIR:0 AIR:0 CAKE_BLOCK:1", states(out, late, cake));
		server.tick(20);
		// The second step undoes the other five: at(3) back to TNT, the cake to data 0, and at(1)
		// past both its changes to STONE.
		assertEquals("AIR:0 STONE:0 CAKE_BLOCK:0 TNT:0 WOOD:0 DIRT:0 WATER:0 CROPS:0 SNOW:0 WOOL:3 AIR:0 AIR:0 CAKE_BLOCK:1", states(out, late, cake));
		assertEquals(List.of(54.0, 100.0), r.progress);
		assertTrue(r.time >= 0 && r.time < 60000, "" + r.time);
	}

	static String states(Block... more) {
		String s = "";
		for (int i = 0; i < 10 + more.length; i++) {
			Block b = i < 10 ? at(i) : more[i - 10];
			s += (i > 0 ? " " : "") + b.getType() + ":" + b.getData();
		}
		return s;
	}

	@Test
	void regionSetAfterStartLoggingCounts() {
		// The corners are null when logging starts and are set only afterwards, yet the burn must
		// still be logged and undone.
		TestGame g = new TestGame("late", null, null);
		ResetManager.startLogging(g);
		Block b = set(w.getBlockAt(100, 64, 100), WOOD, 0);
		g.one = g.two = b.getLocation();
		fire(new BlockBurnEvent(b), b, AIR, 0);
		ResetManager.reset(new Recorder(), g);
		// Twenty ticks bring the first reset step.
		server.tick(20);
		assertEquals(WOOD, b.getType());
	}
}
