package me.ObsaZo.PointsAPI.BungeeCord;

import java.util.ArrayList;

import me.ObsaZo.PointsAPI.Config.Config;
import me.ObsaZo.PointsAPI.ObsaZo;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * This class is used to execute remote BungeeCord commands using a plugin messenger
 * 
 */
public class BungeeCord {
	private static ArrayList<Server> servers = new ArrayList<Server>();
	private static Server currentServer;
	static{
		// Setup only runs while the plugin is running. Otherwise the server list stays empty.
		if(ObsaZo.isPluginRunning()) {
			updateServers();
			updateCurrentServer();
			Config.getConfig().check("bungeecord.enable", false);
			// Refreshes the server list every 1200 ticks, 60 seconds at 20 ticks per second,
			// starting after the first 60 seconds.
			Bukkit.getScheduler().scheduleSyncRepeatingTask(ObsaZo.getPlugin(), new Runnable(){
				@Override
				public void run() {
					BungeeCord.updateServers();
				}
			}, 20 * 60, 20 * 60);
		}
	}
	/**
	 * Check if BungeeCord support is enabled in the config
	 * @return true if it is enabled
	 */
	public static boolean isConfigEnabled(){
		return Config.getConfig().getBoolean("bungeecord.enable");
	}
	/**
	 * Send a player to a different server
	 * @param p the Player
	 * @param s the Server
	 */
	public static void sendPlayer(Player p, Server s){
		// A null server is ignored.
		if(s != null) BungeeMessaging.sendMessage(p, 
				"Connect", s.getName());
	}
	/**
	 * Kick a Player
	 * @param p the Player
	 * @param reason the reason
	 */
	public static void kickPlayer(Player p, String reason){
		BungeeMessaging.sendMessage(p, 
				"KickPlayer", p.getName(), reason);
	}
	/**
	 * Update the amount of Players on a Server
	 * @param s the Server
	 */
	public static void updatePlayerCount(Server s){
		// Only sends the request. The count is filled in later when BungeeMessaging receives the
		// reply.
		BungeeMessaging.sendMessage("PlayerCount", s.getName());
	}
	/**
	 * Update the IP of a Server
	 * @param s the Server
	 */
	public static void updateIP(Server s){
		BungeeMessaging.sendMessage("ServerIP", s.getName());
	}
	/**
	 * Update the list of all Servers
	 */
	public static void updateServers(){
		BungeeMessaging.sendMessage("GetServers");
	}
	/**
	 * Update the name of the current Server
	 */
	static void updateCurrentServer(){
		BungeeMessaging.sendMessage("GetServer");
	}
	/*
	 * Set the Server list
	 * @param s the Server list in format "Server1, Server2"
	 */
	static void setServers(String s){
		// Each reply replaces the whole list.
		servers.clear();
		for(String name:s.split(", ")){
			servers.add(new Server(name));
		}
	}
	/**
	 * Set the current Server
	 * @param s the Server
	 */
	static void setCurrent(Server s){
		currentServer = s;
	}
	/**
	 * Get a server by its name
	 * @param name the name of the Server
	 */
	public static Server getServer(String name){
		for(Server s:servers){
			// Names match case-insensitively. Gives null for an unknown name or before any list
			// has arrived.
			if(s.getName().equalsIgnoreCase(name)) return s;
		}
		return null;
	}
}
