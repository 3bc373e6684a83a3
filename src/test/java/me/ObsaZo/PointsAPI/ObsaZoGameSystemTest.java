/*
 * Starts a server with BungeeCord mode on, creates two games and records the game system's events.
 * In that mode a joining player is put into the first game. If the join event is cancelled, the
 * player is sent back to the proxy with a message, and a leave event still follows. With the mode
 * off, a player joining and quitting causes no game events. Disabling the plugin stops both games,
 * first then second.
 */
package me.ObsaZo.PointsAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.ObsaZo.PointsAPI.Config.Config;
import me.ObsaZo.PointsAPI.Events.BlockExplosionRegenerateEvent;
import me.ObsaZo.PointsAPI.Events.BlockExplosionThrowEvent;
import me.ObsaZo.PointsAPI.Events.GameStopEvent;
import me.ObsaZo.PointsAPI.Events.PlayerJoinGameEvent;
import me.ObsaZo.PointsAPI.Events.PlayerLeaveGameEvent;
import me.ObsaZo.PointsAPI.Events.SpectatorJoinEvent;
import me.ObsaZo.PointsAPI.Events.SpectatorLeaveEvent;
import me.ObsaZo.PointsAPI.Game.TestGame;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

class ObsaZoGameSystemTest {
	@Test
	void bungeeCordPlayersJoinTheFirstGameAndDisableStopsEveryGame(@TempDir File dir) throws Exception {
		HostServer s = TestServer.start(dir, false, "bungeecord:", "  enable: true");
		ObsaZo.initializeStatistics();
		new TestGame("first", null, null);
		new TestGame("second", null, null);
		ObsaZo.initializeGameSystem();
		List<String> seen = new ArrayList<>();
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			void join(PlayerJoinGameEvent e) {
				seen.add("join " + e.getPlayer().getName() + " " + e.getGame().getName());
				// Only Mallory's join is cancelled, so Alice gets in and Mallory is sent away.
				e.setCancelled(e.getPlayer().getName().equals("Mallory"));
			}

			@EventHandler
			void leave(PlayerLeaveGameEvent e) { seen.add("leave " + e.getPlayer().getName() + " " + e.getGame().getName()); }

			@EventHandler
			void stop(GameStopEvent e) { seen.add("stop " + e.getGame().getName()); }

			// Registering these needs each event's static handler list.
			@EventHandler
			void spectate(SpectatorJoinEvent e) {}

			@EventHandler
			void unspectate(SpectatorLeaveEvent e) {}

			@EventHandler
			void explode(BlockExplosionThrowEvent e) {}

			@EventHandler
			void regenerate(BlockExplosionRegenerateEvent e) {}
		}, ObsaZo.getPlugin());
		s.join("Alice");
		// Tick once so Alice's join is handled before Mallory arrives.
		s.tick(1);
		s.join("Mallory");
		List<String> out = TestServer.output(s, () -> s.tick(1));
		assertTrue(out.contains("[proxy] kicking Mallory: You could not join the game."), out::toString);
		assertNull(s.getPlayerExact("Mallory"));
		// With BungeeCord mode off, Carol joins and quits without any join or leave event.
		Config.getConfig().set("bungeecord.enable", false);
		s.quit(s.join("Carol"));
		ObsaZo.disable();
		assertEquals(List.of("join Alice first", "join Mallory first", "leave Mallory first", "stop first", "stop second"), seen);
	}
}
