/*
 * Tests the BungeeCord helpers against a test host that answers proxy plugin messages when the
 * server ticks. Both tests share one server, and private fields are read by reflection to check
 * what the answers stored. The proxy test covers server lookup, player counts, sending, address
 * and kick. serverLists shows that a GetServers answer replaces the known servers until game is
 * known again after 1200 ticks.
 */
package me.ObsaZo.PointsAPI.BungeeCord;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

class BungeeCordTest {
	static HostServer s;

	@BeforeAll
	static void start(@TempDir File dir) throws Exception {
		s = TestServer.start(dir, false);
	}

	/**
	 * A Class yields a static field and f.get ignores its argument; any other object yields a
	 * field of that object.
	 */
	static Object get(Object o, String name) throws Exception {
		Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	void proxy() throws Exception {
		Player alice = s.join("Alice"), bob = s.join("Bob");
		s.join("Carl");
		BungeeCord.updateServers();
		BungeeCord.updateCurrentServer();
		// Answers arrive only on ticks, so results are read after tick.
		s.tick(2);
		// The lookup ignores case, so GAME finds the server named game.
		Server game = BungeeCord.getServer("GAME"), lobby = BungeeCord.getServer("lobby");
		assertEquals("game", game.getName());
		assertEquals("lobby", ((Server) get(BungeeCord.class, "currentServer")).getName());
		assertEquals(s.getOnlinePlayers().size(), lobby.getPlayerCount());
		BungeeCord.sendPlayer(bob, game);
		s.tick(1);
		assertTrue(s.log.contains("[proxy] Bob connects to game"));
		// Sending moves Bob off this server, so game then counts one player.
		assertFalse(bob.isOnline());
		BungeeCord.updatePlayerCount(game);
		BungeeCord.updatePlayerCount(lobby);
		BungeeCord.updateIP(game);
		s.tick(1);
		assertEquals(1, game.getPlayerCount());
		assertEquals(s.getOnlinePlayers().size(), lobby.getPlayerCount());
		assertEquals("127.0.0.1", get(game, "ip"));
		assertEquals(25566, get(game, "port"));
		BungeeCord.kickPlayer(alice, "Too fast");
		s.tick(1);
		assertTrue(s.log.contains("Alice was kicked: Too fast"));
		assertFalse(alice.isOnline());
	}

	@Test
	void serverLists() throws Exception {
		Player p = s.join("Dan");
		// Sending to a null server does nothing and the player stays online.
		BungeeCord.sendPlayer(p, null);
		assertTrue(p.isOnline());
		ByteArrayDataOutput out = ByteStreams.newDataOutput();
		out.writeUTF("GetServers");
		out.writeUTF("lobby");
		// An answer that lists only lobby replaces the known servers, so game is gone.
		s.getMessenger().dispatchIncomingMessage(p, "BungeeCord", out.toByteArray());
		assertNotNull(BungeeCord.getServer("lobby"));
		assertNull(BungeeCord.getServer("game"));
		// After 1200 ticks game is known again.
		s.tick(1200);
		assertNotNull(BungeeCord.getServer("game"));
	}
}
