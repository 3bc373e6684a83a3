/*
 * Tests per-player click limits through simulated interactions, writing x for a cancelled click
 * and o for one that went through. One server and one listener serve both tests; the listener
 * records every LimitClicksEvent and cancels it while allow is set, which lets that click through.
 * Right and left clicks are counted apart, and the count clears after about a second of ticks.
 */
package me.ObsaZo.PointsAPI.ClickLimit;

import static org.bukkit.event.block.Action.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.Events.LimitClicksEvent;
import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

class ClickLimitTest {
	static HostServer s;
	static List<LimitClicksEvent> fired = new ArrayList<>();
	static boolean allow;

	@BeforeAll
	static void start(@TempDir File dir) throws Exception {
		s = TestServer.start(dir, false);
		s.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			void on(LimitClicksEvent e) {
				fired.add(e);
				// Cancelling this event lifts the limit for that one click.
				e.setCancelled(allow);
			}
		}, ObsaZo.getPlugin());
	}

	static String clicks(Player p, Action... actions) {
		String r = "";
		for (Action a : actions) r += s.interact(p, a, null).isCancelled() ? "x" : "o";
		return r;
	}

	@Test
	void limit() {
		Player p = s.join("Alice");
		fired.clear();
		ClickLimit.add(p, 2);
		s.tick(1);
		// With limit 2, RIGHT_CLICK_AIR and RIGHT_CLICK_BLOCK both count as right clicks, so the
		// third click is blocked.
		assertEquals("oox", clicks(p, RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR));
		LimitClicksEvent e = fired.get(0);
		assertEquals(List.of(p, 2, ClickType.RIGHTCLICK), List.of(e.getPlayer(), e.getLimit(), e.getClickType()));
		// Left clicks keep their own count, so two of them also pass.
		assertEquals("oox", clicks(p, LEFT_CLICK_AIR, LEFT_CLICK_BLOCK, LEFT_CLICK_AIR));
		allow = true;
		// Both counts are full, but the listener cancels the limit events, so both clicks pass and
		// fired grows from 2 to 4.
		assertEquals("oo", clicks(p, RIGHT_CLICK_AIR, LEFT_CLICK_AIR));
		assertEquals(4, fired.size());
		allow = false;
		// Twenty ticks after add the count is still full; one more tick clears it.
		s.tick(19);
		assertEquals("x", clicks(p, RIGHT_CLICK_AIR));
		s.tick(1);
		assertEquals("oox", clicks(p, RIGHT_CLICK_AIR, RIGHT_CLICK_AIR, RIGHT_CLICK_AIR));
		ClickLimit.remove(p);
		// After remove no limit applies to either button.
		assertEquals("oooo", clicks(p, RIGHT_CLICK_AIR, RIGHT_CLICK_AIR, LEFT_CLICK_AIR, LEFT_CLICK_AIR));
	}

	@Test
	void newLimitThenRemove() {
		Player p = s.join("Bob");
		ClickLimit.add(p, 1);
		// The second add replaces the limit of 1 with 3.
		ClickLimit.add(p, 3);
		assertEquals("ooox", clicks(p, RIGHT_CLICK_AIR, RIGHT_CLICK_AIR, RIGHT_CLICK_AIR, RIGHT_CLICK_AIR));
		ClickLimit.remove(p);
		assertEquals("oo", clicks(p, RIGHT_CLICK_AIR, RIGHT_CLICK_AIR));
		// No listener may have thrown while these clicks were handled.
		assertTrue(s.log.stream().noneMatch(l -> l.contains("Could not pass")));
	}
}
