// Stand-in for the Bukkit 1.12 API (org.bukkit.block): a skull's owner, type and rotation.
package org.bukkit.block;

import org.bukkit.SkullType;
import org.bukkit.World;

public class Skull extends BlockState {
	private String owner;
	private SkullType skullType;
	private BlockFace rotation;

	public Skull(Block block) {
		super(block);
		World.Stored s = block.getWorld().peek(block.getX(), block.getY(), block.getZ());
		owner = s.owner;
		skullType = s.skullType;
		rotation = s.rotation;
	}

	public String getOwner() { return owner; }

	public boolean setOwner(String owner) {
		this.owner = owner;
		// Always true; CraftBukkit refuses owner names longer than sixteen characters.
		return true;
	}

	public void setSkullType(SkullType type) { skullType = type; }

	public void setRotation(BlockFace face) { rotation = face; }

	@Override
	protected void apply(World.Stored stored) {
		stored.owner = owner;
		stored.skullType = skullType;
		stored.rotation = rotation;
	}
}
