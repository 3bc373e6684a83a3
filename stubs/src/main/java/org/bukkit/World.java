// Stand-in for the Bukkit 1.12 API (org.bukkit): a world of blocks and entities, kept in its folder.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.WorldServer;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's World interface, this stub is a class that holds only the positions written to
 * it in a map and keeps them in blocks.txt.
 */
public class World {
	/**
	 * What one position holds; positions never written read as air.
	 */
	public static final class Stored {
		public Material type = Material.AIR;
		public byte data;
		public Biome biome = Biome.values()[0];
		public String[] lines = { "", "", "", "" };
		public String owner;
		public SkullType skullType = SkullType.SKELETON;
		public BlockFace rotation = BlockFace.SELF;
	}

	private static final Stored EMPTY = new Stored();

	private final String name;
	private final File folder;
	private final Map<String, Stored> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final WorldServer handle = new WorldServer();
	private Location spawn;
	private boolean autoSave = true;

	/**
	 * Loads the blocks that an earlier unload or stop wrote into the folder.
	 */
	public World(String name, File folder) {
		this.name = name;
		this.folder = folder;
		// The spawn is fixed at 0.5, 64, 0.5 and this stub has no setter for it.
		this.spawn = new Location(this, 0.5, 64, 0.5);
		File file = new File(folder, "blocks.txt");
		if (file.exists()) try {
			for (String line : Files.readAllLines(file.toPath())) {
				String[] parts = line.split(" ");
				Stored s = stored(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
				s.type = Material.valueOf(parts[3]);
				s.data = Byte.parseByte(parts[4]);
				s.biome = Biome.valueOf(parts[5]);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Writes every block that is not plain air into the world folder.
	 */
	public void save() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Stored> e : blocks.entrySet()) {
			Stored s = e.getValue();
			// Sign lines, skull owner, skull type and rotation are never written, so this stub
			// loses them across a save and reload, unlike a Bukkit world.
			if (s.type != Material.AIR || s.biome != EMPTY.biome)
				sb.append(e.getKey().replace(',', ' ')).append(' ').append(s.type).append(' ').append(s.data).append(' ').append(s.biome).append('\n');
		}
		try {
			folder.mkdirs();
			Files.write(new File(folder, "blocks.txt").toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The stored state of a position, created for writing. */
	public Stored stored(int x, int y, int z) { return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Stored()); }

	/** The stored state of a position, for reading only. */
	public Stored peek(int x, int y, int z) { return blocks.getOrDefault(x + "," + y + "," + z, EMPTY); }

	public String getName() { return name; }

	public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

	public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

	public List<Entity> getEntities() {
		entities.removeIf(Entity::isDead);
		List<Entity> list = new ArrayList<>(entities);
		list.addAll(getPlayers());
		return list;
	}

	public List<Player> getPlayers() {
		List<Player> list = new ArrayList<>();
		for (Player p : Bukkit.getOnlinePlayers())
			if (p.getWorld().getName().equals(name)) list.add(p);
		return list;
	}

	public Entity spawnEntity(Location l, EntityType type) {
		Entity e = new Entity(type, UUID.randomUUID(), new Location(this, l.getX(), l.getY(), l.getZ()));
		entities.add(e);
		return e;
	}

	public Location getSpawnLocation() { return spawn.clone(); }

	public File getWorldFolder() { return folder; }

	/**
	 * Nothing in this stub reads the flag, so turning autosave off changes nothing.
	 */
	public void setAutoSave(boolean value) { autoSave = value; }

	public WorldServer getHandle() { return handle; }

	@Override
	public String toString() { return "World{" + name + "}"; }
}
