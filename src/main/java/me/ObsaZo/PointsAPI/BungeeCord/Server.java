package me.ObsaZo.PointsAPI.BungeeCord;

/**
 * Object to store all data about one Server
 * 
 */
public class Server {
	private final String name;
	private String ip;
	private int port;
	private int playerCount;
	public Server(String name){
		this.name = name;
		// Constructing a server sends a player-count request. The count stays 0, and IP and port
		// unset, until replies arrive.
		BungeeCord.updatePlayerCount(this);
	}
	/**
	 * Get the name of the Server
	 * @return the Server name
	 */
	public String getName(){
		return name;
	}
	/**
	 * Set the amount of Players which are on this Server
	 * @param count the amount
	 */
	public void setPlayerCount(int count){
		playerCount = count;
	}
	/**
	 * Set the IP of the Server
	 * @param address the IP
	 */
	public void setIp(String address){
		ip = address;
	}
	/**
	 * Set the port of the Server
	 * @param p the port
	 */
	public void setPort(int p){
		port = p;
	}
	/**
	 * Get the amount of Players which are on this Server
	 * @return the amount
	 */
	public int getPlayerCount(){
		return playerCount;
	}
}
