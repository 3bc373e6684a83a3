/*
 * Shares one host across both tests, started once with the Vault plugin and vault: true, with
 * Alice online as an operator. One test drives points through the Vault Economy service, including
 * an offline player and the pa vault command. The other calls the static PointsAPI methods while a
 * listener cancels negative results for Bob and caps his total at 100.
 */
package me.QuaroLio.PointsAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.milkbowl.vault.economy.Economy;
import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

/**
 * Points through Vault and through the API of another plugin.
 */
class VaultApiTest {
	static HostServer s;
	static Player alice;

	@BeforeAll
	static void start(@TempDir Path dir) throws Exception {
		s = TestServer.start(dir.toFile(), true, "vault: true");
		s.op("Alice");
		alice = s.join("Alice");
	}

	@Test
	void vaultEconomy() {
		Economy economy = s.getServicesManager().load(Economy.class);
		assertEquals("PointsAPI", economy.getName());
		PointsAPI.setPoints(alice, 10);
		assertEquals(10, economy.getBalance(alice));
		assertTrue(economy.has(alice, 10));
		assertFalse(economy.has(alice, 10.5));
		economy.withdrawPlayer(alice, 3);
		assertEquals(7, PointsAPI.getPoints(alice));
		// The balance is 10 minus the 3 withdrawn, plus 5, which gives 12.
		assertEquals(12, economy.depositPlayer(alice, 5).balance);
		OfflinePlayer carol = s.getOfflinePlayer("Carol");
		economy.depositPlayer(carol, 4);
		assertEquals(4, PointsAPI.getPoints(carol));
		List<String> out = TestServer.output(s, () -> s.dispatch(alice, "pa vault"));
		// The vault check must report five lines ending in yes and none with no, and it must leave
		// Alice's 12 points unchanged.
		assertEquals(5, out.stream().filter(l -> l.endsWith(": yes")).count(), out.toString());
		assertFalse(out.toString().contains(": no"), out.toString());
		assertEquals(12, PointsAPI.getPoints(alice));
	}

	@Test
	void apiAndChangeEvent() {
		Player bob = s.join("Bob");
		s.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			void on(PointsChangeEvent e) {
				if (e.getPlayer() != bob) return;
				// getPoints is the proposed new total: 5+3-2 gives 6, 6-10 gives -4 and is
				// cancelled, and 6+200 gives 206 and is lowered to 100.
				if (e.getPoints() < 0) e.setCancelled(true);
				else if (e.getPoints() > 100) e.setPoints(100);
			}
		}, s.getPluginManager().getPlugin("Vault"));
		PointsAPI.setPoints(bob, 5);
		PointsAPI.addPoints(bob, 3);
		PointsAPI.removePoints(bob, 2);
		assertEquals(6, PointsAPI.getPoints(bob));
		PointsAPI.removePoints(bob, 10);
		assertEquals(6, PointsAPI.getPoints(bob));
		PointsAPI.addPoints(bob, 200);
		assertEquals(100, PointsAPI.getPoints(bob));
	}
}
