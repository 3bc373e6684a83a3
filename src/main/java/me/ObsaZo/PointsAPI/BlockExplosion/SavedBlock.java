package me.ObsaZo.PointsAPI.BlockExplosion;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * Internal class to save Blocks during an explosion
 * 
 */
class SavedBlock {
	public String name; 
	public Location loc;
	public Material type;
	public byte data;
	/**
	 * Captures the block's location, type and data when constructed, under the given name.
	 */
	public SavedBlock(Block b, String name){
		loc = b.getLocation();
		type = b.getType();
		data = b.getData();
		this.name = name;
	}
}
