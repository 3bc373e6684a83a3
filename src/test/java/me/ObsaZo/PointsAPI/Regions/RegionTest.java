/*
 * Checks Region.contains for a box given by two opposite corners in any order. Each upper edge
 * counts up to the end of its block, so an upper x of 4 admits 4.9 but not 5. Worlds match by
 * name, so a second World object named "a" still counts.
 */
package me.ObsaZo.PointsAPI.Regions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class RegionTest {
	@Test
	void containsEdgesInBlocksAndWorldsByName() {
		World a = new World("a", new File("a")), reloaded = new World("a", new File("a")), b = new World("b", new File("b"));
		Region r = new Region(new Location(a, 4, 10, -2), new Location(a, 0, 5, 3));
		assertTrue(r.contains(new Location(a, 0, 5, -2)));
		assertTrue(r.contains(new Location(reloaded, 4.9, 10.99, 3.5)));
		assertFalse(r.contains(new Location(a, -0.1, 7, 0)));
		assertFalse(r.contains(new Location(a, 5, 7, 0)));
		assertFalse(r.contains(new Location(a, 2, 11, 0)));
		assertFalse(r.contains(new Location(a, 2, 7, -2.5)));
		assertFalse(r.contains(new Location(b, 2, 7, 0)));
	}
}
