/*
 * Checks the border packets WorldBorder sends. A radius of 50 around x 10.5, z -20 gives each
 * listed player a border of size 100. Removing it sends a border of size 6.0E7 centred at 0, 0. A
 * null center, or a radius of zero or less, throws and sends nothing.
 */
package me.ObsaZo.PointsAPI.WorldBorder;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

class WorldBorderTest {

	@Test
	void border(@TempDir File dir) throws Exception {
		HostServer s = TestServer.start(dir, false);
		Player alice = s.join("Alice"), bob = s.join("Bob");
		Location center = new Location(s.getWorld("world"), 10.5, 64, -20);
		WorldBorder.displayBorder(center, 50, alice, bob);
		WorldBorder.removeBorder(alice);
		assertThrows(NullPointerException.class, () -> WorldBorder.displayBorder(null, 5, alice));
		assertThrows(Exception.class, () -> WorldBorder.displayBorder(center, 0, alice));
		assertThrows(Exception.class, () -> WorldBorder.displayBorder(center, -3, alice));
		String packet = ": PacketPlayOutWorldBorder[INITIALIZE center=";
		assertEquals(List.of("packet to Alice" + packet + "10.5,-20.0 size=100.0]", "packet to Bob" + packet + "10.5,-20.0 size=100.0]",
				"packet to Alice" + packet + "0.0,0.0 size=6.0E7]"), s.log.stream().filter(l -> l.startsWith("packet")).toList());
	}
}
