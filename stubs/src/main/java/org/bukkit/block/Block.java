// Stand-in for the Bukkit 1.12 API (org.bukkit.block): a view on one position of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Bukkit's Block is an interface; this stub is a class whose getters read World.peek, so a
 * position never written reports AIR, unlike a generated world.
 */
public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }

	public int getX() { return x; }

	public int getY() { return y; }

	public int getZ() { return z; }

	public Location getLocation() { return new Location(world, x, y, z); }

	public Material getType() { return world.peek(x, y, z).type; }

	/**
	 * A new type starts with data 0 and no sign text or skull owner.
	 */
	public void setType(Material type) {
		World.Stored s = world.stored(x, y, z);
		Biome biome = s.biome;
		World.Stored fresh = new World.Stored();
		s.type = type;
		s.data = 0;
		s.lines = fresh.lines;
		s.owner = null;
		s.skullType = fresh.skullType;
		s.rotation = fresh.rotation;
		s.biome = biome;
	}

	public byte getData() { return world.peek(x, y, z).data; }

	public void setData(byte data) { world.stored(x, y, z).data = data; }

	public Biome getBiome() { return world.peek(x, y, z).biome; }

	public void setBiome(Biome biome) { world.stored(x, y, z).biome = biome; }

	public BlockState getState() {
		switch (getType()) {
		case WALL_SIGN:
		case SIGN_POST:
			return new Sign(this);
		case SKULL:
			return new Skull(this);
		default:
			return new BlockState(this);
		}
	}

	public Block getRelative(BlockFace face) { return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ()); }

	@Override
	public boolean equals(Object o) {
		return o instanceof Block && ((Block) o).world.getName().equals(world.getName()) && ((Block) o).x == x && ((Block) o).y == y && ((Block) o).z == z;
	}

	@Override
	public int hashCode() { return java.util.Objects.hash(world.getName(), x, y, z); }

	@Override
	public String toString() { return getType() + " at " + world.getName() + " " + x + "," + y + "," + z; }
}
