/*
 * Gives compass directions as BlockFace values that match how the running server defines them.
 * When NORTH's X offset is -1, each method returns the face of the same name. Otherwise it returns
 * the face one quarter turn counterclockwise, so NORTH() gives WEST and NORTH_EAST() gives
 * NORTH_WEST.
 */
package me.ObsaZo.PointsAPI.Mapreset.AreaReset;

import org.bukkit.block.BlockFace;

public class Direction {
	
	/**
	 * Set once at class load from the server's own BlockFace.NORTH offset, so every method takes
	 * the same branch for the whole run.
	 */
	public static final boolean isLegacy = (BlockFace.NORTH.getModX() == -1);
	
	public static BlockFace NORTH(){
		if(!isLegacy){
			return BlockFace.WEST;
		} else {
			return BlockFace.NORTH;
		}
	}
	
	public static BlockFace EAST(){
		if(!isLegacy){
			return BlockFace.NORTH;
		} else {
			return BlockFace.EAST;
		}
	}
	
	public static BlockFace SOUTH(){
		if(!isLegacy){
			return BlockFace.EAST;
		} else {
			return BlockFace.SOUTH;
		}
	}
	
	public static BlockFace WEST(){
		if(!isLegacy){
			return BlockFace.SOUTH;
		} else {
			return BlockFace.WEST;
		}
	}
	
	public static BlockFace NORTH_EAST(){
		if(!isLegacy){
			return BlockFace.NORTH_WEST;
		} else {
			return BlockFace.NORTH_EAST;
		}
	}
	
	public static BlockFace NORTH_WEST(){
		if(!isLegacy){
			return BlockFace.SOUTH_WEST;
		} else {
			return BlockFace.NORTH_WEST;
		}
	}
	
	public static BlockFace SOUTH_EAST(){
		if(!isLegacy){
			return BlockFace.NORTH_EAST;
		} else {
			return BlockFace.SOUTH_EAST;
		}
	}
	
	public static BlockFace SOUTH_WEST(){
		if(!isLegacy){
			return BlockFace.SOUTH_EAST;
		} else {
			return BlockFace.SOUTH_WEST;
		}
	}
}
