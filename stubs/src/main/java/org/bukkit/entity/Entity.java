// Stand-in for the Bukkit 1.12 API (org.bukkit.entity): something standing in a world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private final UUID uuid;
	private final EntityType type;
	private Location location;
	private boolean dead;

	public Entity(EntityType type, UUID uuid, Location location) {
		this.type = type;
		this.uuid = uuid;
		this.location = location;
	}

	public UUID getUniqueId() { return uuid; }

	public String getName() { return type.name(); }

	public Location getLocation() { return location.clone(); }

	public World getWorld() { return location.getWorld(); }

	/**
	 * A location in a world that was unloaded and loaded again leads into the loaded one.
	 */
	public boolean teleport(Location to) {
		World world = Bukkit.getWorld(to.getWorld().getName());
		if (world == null) return false;
		location = new Location(world, to.getX(), to.getY(), to.getZ(), to.getYaw(), to.getPitch());
		return true;
	}

	public void remove() { dead = true; }

	public boolean isDead() { return dead; }
}
