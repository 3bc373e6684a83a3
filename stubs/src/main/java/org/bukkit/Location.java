// Stand-in for the Bukkit 1.12 API (org.bukkit): a position in a world; kept in configs as a map.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.util.Vector;

public class Location implements Cloneable, ConfigurationSerializable {
	private World world;
	private double x, y, z;
	private float yaw, pitch;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() { return world; }

	public double getX() { return x; }

	public double getY() { return y; }

	public double getZ() { return z; }

	public int getBlockX() { return (int) Math.floor(x); }

	public int getBlockY() { return (int) Math.floor(y); }

	public int getBlockZ() { return (int) Math.floor(z); }

	public float getYaw() { return yaw; }

	public float getPitch() { return pitch; }

	public Block getBlock() { return world.getBlockAt(this); }

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Location add(Vector v) { return add(v.getX(), v.getY(), v.getZ()); }

	/**
	 * Unlike Bukkit, which throws IllegalArgumentException when the two worlds differ, this stub
	 * adds the coordinates without looking at either world.
	 */
	public Location add(Location l) { return add(l.x, l.y, l.z); }

	@Override
	public Location clone() {
		try {
			return (Location) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Location)) return false;
		Location l = (Location) o;
		return (world == null ? l.world == null : l.world != null && world.getName().equals(l.world.getName()))
				&& x == l.x && y == l.y && z == l.z && yaw == l.yaw && pitch == l.pitch;
	}

	@Override
	public int hashCode() { return java.util.Objects.hash(world == null ? null : world.getName(), x, y, z); }

	@Override
	public String toString() {
		return (world == null ? "null" : world.getName()) + " " + x + "," + y + "," + z;
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("world", world.getName());
		map.put("x", x);
		map.put("y", y);
		map.put("z", z);
		map.put("yaw", (double) yaw);
		map.put("pitch", (double) pitch);
		return map;
	}

	public static Location deserialize(Map<String, Object> map) {
		World world = Bukkit.getWorld((String) map.get("world"));
		if (world == null) throw new IllegalArgumentException("unknown world " + map.get("world"));
		return new Location(world, num(map, "x"), num(map, "y"), num(map, "z"), (float) num(map, "yaw"), (float) num(map, "pitch"));
	}

	/**
	 * Bukkit also parses a number given as a string; this stub gives 0 for anything that is not a
	 * Number.
	 */
	private static double num(Map<String, Object> map, String key) {
		Object o = map.get(key);
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}
}
