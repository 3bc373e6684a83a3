package me.ObsaZo.PointsAPI.Mapreset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.ObsaZo.PointsAPI.Config.Config;
import me.ObsaZo.PointsAPI.Game.GameAPI;
import me.ObsaZo.PointsAPI.Logger.DebugLogger;
import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;
import me.ObsaZo.PointsAPI.Logger.MessageLogger;
import me.ObsaZo.PointsAPI.Mapreset.AreaReset.ArenaVolume;
import me.ObsaZo.PointsAPI.Mapreset.BlockLoggerReset.BlockLogger;
import me.ObsaZo.PointsAPI.Mapreset.WorldReset.WorldReset;
import me.ObsaZo.PointsAPI.ObsaZo;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class ResetManager {
	
	/**
	 * Stays null until load() gets at least one type, so getResetType() returns null and the
	 * public methods return early.
	 */
	private static List<ResetType> allowedResetTypes;
	
	private static HashMap<GameAPI, ArenaVolume> volumes;
	private static HashMap<GameAPI, BlockLogger> blockLogger;
	
	/**
	 * Load Reset Types that could be used at startup.
	 * 
	 * @param allowed ResetType(s) allowed for this Plugin
	 */
	public static void load(ResetType... allowed){
		// An empty call leaves every field unset.
		if(allowed.length == 0) return;
		
		allowedResetTypes = new ArrayList<>(Arrays.asList(allowed));
		
		blockLogger = new HashMap<>();
		volumes = new HashMap<>();
		
		//Set reset type for config
		String options = allowed[0].name();
		// Builds the comma-separated option list, e.g. load(AREA, WORLD) gives "AREA, WORLD".
		for(int i = 1; i < allowed.length; i++) options+=", " + allowed[i];
		
		// The first allowed type becomes the default value for the "reset" key.
		Config.getConfig().check("reset", allowed[0].name(), options);
		
		if(getResetType() == ResetType.AREA){
			try {
				// AREA needs the SQLite JDBC driver; if it is missing, only a message is logged
				// and loading continues.
				Class.forName("org.sqlite.JDBC");
			} catch (ClassNotFoundException e) {
				MessageLogger.log("Could not initialize Area Reset due to missing drivers! Please use another reset type!");
			}
		}
	}
	
	/**
	 * Save an area/world/blocklogger.
	 * 
	 * You can either use this method or use the ones in game.
	 * 
	 * @param callback
	 * @param p can be null if ResetType == AREA
	 * @param g if not specified, callback#fail will be called.
	 */
	public static void save(ResetCallback callback, Player p, GameAPI g){
		// Start time for the duration passed to callback.finish.
		long start = System.currentTimeMillis();
		
		ResetType rt = getResetType();
		if(rt == null){
			callback.fail("No reset type defined");
			return;
		}
		if(g == null){
			callback.fail("No game specified");
			return;
		}
		
		switch(rt){
		case AREA:
			ArenaVolume v = getVolume(g);
			if(!v.hasTwoCorners()){
				callback.fail("Area not defined");
				return;
			}
			v.saveBlocks();
			callback.finish(System.currentTimeMillis() - start);
			break;
			
		case WORLD:
			WorldReset.saveWorld(p, getWorld(g), g.getName(), callback);
			break;
			
		case BLOCKLOGGER:
			// BLOCKLOGGER needs no save, so it finishes at once.
			callback.finish(System.currentTimeMillis() - start);
			break;
		
		}
	}
	
	/**
	 * Check if a game already has a save.
	 * Used to check if a game can be started.
	 * 
	 * @param g to check
	 * @return true if a save could be found.
	 */
	public static boolean isSaved(GameAPI g){
		ResetType rt = getResetType();
		// A missing type or game counts as saved, so it never blocks a game start.
		if(rt == null || g == null) return true;
		
		switch(rt){
		case AREA:
			return getVolume(g).isSaved();
			
		case WORLD:
			return WorldReset.hasSave(getWorld(g), g.getName());
			
		case BLOCKLOGGER:
			return true;
		
		}
		return false;
	}
	
	/**
	 * Reset an area/world/blocklogger save.
	 * 
	 * You can either use this method or use the one in a game.
	 * 
	 * @param callback
	 * @param g game to-be-resetted.
	 */
	public static void reset(ResetCallback callback, GameAPI g){
		ResetType rt = getResetType();
		// Returns without calling the callback when the type or game is null.
		if(rt == null || g == null) return;
		
		switch(rt){
			case AREA:
				if(isSaved(g)){
					getVolume(g).resetEntities();
					// Runs as a job while the plugin is running, otherwise resets directly.
					if(ObsaZo.isPluginRunning())getVolume(g).resetBlocksAsJob(callback);
					else getVolume(g).resetBlocks(callback);
				} else callback.fail("Area not saved");
				break;
				
			case WORLD:
				if(isSaved(g))WorldReset.reset(getWorld(g), g.getName(), callback);
				else callback.fail("World not saved");
				break;
				
			case BLOCKLOGGER:
				BlockLogger logger = getLogger(g);
				// Without a prior startLogging for g, nothing happens and the callback is never
				// called.
				if(logger != null)logger.startReset(callback, true);
				break;
			
		}
	}
	
	/**
	 * Starts logging of all blocks.
	 * This method also adds all current players of this game for resetting
	 * 
	 * Needs to be BlockLogger type, else it will not work.
	 * @param g to be logged.
	 */
	public static void startLogging(GameAPI g) {
		ResetType rt = getResetType();
		if(rt == null || g == null) return;
		
		switch(rt){
		case BLOCKLOGGER:
			BlockLogger logger = new BlockLogger();
			logger.setGame(g);
			// Only the players in the game now are added; a logger already stored for g is
			// replaced.
			logger.add(g.getPlayers().toArray(new Player[g.getPlayerAmount()]));
			blockLogger.put(g, logger);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Manually log a block that is changed rather than broken/placed <br>
	 * E.g. when a sign is written on
	 * 
	 * @param g
	 * @param b
	 */
	public static void customBlockLog(GameAPI g, Block b) {
		ResetType rt = getResetType();
		if(rt == null || g == null) return;
		
		switch(rt){
			case BLOCKLOGGER:
				BlockLogger logger = getLogger(g);
				if(logger != null)logger .log(b);
				break;
				
			default:
			}
	}
	
	/**
	 * Stop Logging of certain Player(s) or game.
	 * 
	 * Do not set any players as parameter, if you want to stop logging of the whole game.
	 * 
	 * @param g
	 * @param players to stop logging of. 
	 */
	public static void stopLogging(GameAPI g, Player... players) {
		ResetType rt = getResetType();
		if(rt == null || g == null) return;
		
		switch(rt){
			case BLOCKLOGGER:
				BlockLogger logger = getLogger(g);
				if(logger != null){
					// No players given means logging stops for the whole game.
					if(players.length == 0)logger.stopLogging();
					else logger.remove(players);
				}
				break;
				
			default:
			}
	}
	
	private static BlockLogger getLogger(GameAPI g){
		if(blockLogger.containsKey(g)){
			return blockLogger.get(g);
		}
		return null;
	}
	
	/**
	 * World of the first spawn, else of corner 1, else of corner 2; null if none is set.
	 */
	private static World getWorld(GameAPI g){
		List<Location> spawns = g.getSpawns();
		if(spawns.size() > 0){
			DebugLogger.log("Spawn");
			return spawns.get(0).getWorld();
		} else if(g.getPosition(1) != null){
			DebugLogger.log("Pos 1");
			return g.getPosition(1).getWorld();
		} else if (g.getPosition(2) != null){
			DebugLogger.log("Pos 2");
			return g.getPosition(2).getWorld();
		} else return null;
	}
	
	public static void updateVolume(GameAPI g){
		// Drops the cached volume so the corners are read again from the game.
		volumes.remove(g);
		getVolume(g);
	}
	
	/**
	 * Creates and caches the volume on first use, so it never returns null. Corners are loaded
	 * only once both are set; load errors are logged and the volume is still cached.
	 */
	private static ArenaVolume getVolume(GameAPI g){
		if(!volumes.containsKey(g)){
			ArenaVolume v = new ArenaVolume(g.getName());
			v.setCornerOne(g.getPosition(1));
			v.setCornerTwo(g.getPosition(2));
			if(v.hasTwoCorners()){
				try {
					v.loadCorners();
				} catch (Exception e) {
					ExceptionLogger.log(e);
				}
			}
			volumes.put(g, v);
			return v;
		} else {
			ArenaVolume v = volumes.get(g);
			// A cached volume without both corners takes them again from the game on every call.
			if(!v.hasTwoCorners()){
				v.setCornerOne(g.getPosition(1));
				v.setCornerTwo(g.getPosition(2));
				if(v.hasTwoCorners()){
					try {
						v.loadCorners();
					} catch (Exception e) {
						ExceptionLogger.log(e);
					}
				}
				
			}
			volumes.put(g, v);
			return v;
		}
	}
	
	/**
	 * Get reset type from config as ResetType Enum
	 * @return ResetType of config
	 */
	public static ResetType getResetType(){
		if(allowedResetTypes == null) return null;
		
		// A config value that is not a constant name, e.g. in lower case, gives null, and so does
		// a type that load was not given.
		ResetType rt;
		try {
			rt = ResetType.valueOf(Config.getConfig().getString("reset"));
		} catch (IllegalArgumentException e) {
			return null;
		}
		if(allowedResetTypes.contains(rt)){
			return rt;
		}
		return null;
	}
	
}
