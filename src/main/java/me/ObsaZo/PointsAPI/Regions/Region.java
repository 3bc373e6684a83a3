package me.ObsaZo.PointsAPI.Regions;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * The block box between two corners in one world, edges included.
 */
public class Region {
	private final World world;
	private final int minX, minY, minZ, maxX, maxY, maxZ;

	public Region(Location one, Location two) {
		world = one.getWorld();
		minX = Math.min(one.getBlockX(), two.getBlockX());
		minY = Math.min(one.getBlockY(), two.getBlockY());
		minZ = Math.min(one.getBlockZ(), two.getBlockZ());
		maxX = Math.max(one.getBlockX(), two.getBlockX());
		maxY = Math.max(one.getBlockY(), two.getBlockY());
		maxZ = Math.max(one.getBlockZ(), two.getBlockZ());
	}

	/**
	 * Worlds are compared by name, so a world loaded again after a reset still matches.
	 */
	public boolean contains(Location loc) {
		return loc.getWorld().getName().equals(world.getName())
				&& loc.getBlockX() >= minX && loc.getBlockX() <= maxX
				&& loc.getBlockY() >= minY && loc.getBlockY() <= maxY
				&& loc.getBlockZ() >= minZ && loc.getBlockZ() <= maxZ;
	}
}
