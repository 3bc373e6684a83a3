/*
 * Tests ArenaVolume.loadCorners, which sorts each axis on its own so that corner one holds the
 * lowest and corner two the highest x, y and z. It also checks the face that Direction.SOUTH_WEST
 * returns.
 */
package me.ObsaZo.PointsAPI.Mapreset.AreaReset;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.junit.jupiter.api.Test;

class ArenaVolumeTest {
	@Test
	void loadCornersPutsEachAxisLowestFirst() {
		World w = new World("w", new File("w"));
		ArenaVolume v = new ArenaVolume("v");
		v.setCornerOne(new Location(w, 7, 2, -3));
		v.setCornerTwo(new Location(w, -1, 9, 4));
		v.loadCorners();
		// From (7,2,-3) and (-1,9,4): x gives -1 and 7, y gives 2 and 9, z gives -3 and 4.
		assertEquals(new Location(w, -1, 2, -3), v.getCornerOne());
		assertEquals(new Location(w, 7, 9, 4), v.getCornerTwo());
	}

	@Test
	void southWestTurnsLikeTheOtherFaces() {
		assertEquals(BlockFace.SOUTH_EAST, Direction.SOUTH_WEST());
	}
}
