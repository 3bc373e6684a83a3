package me.ObsaZo.PointsAPI.BungeeCord;

import com.google.common.collect.Iterables;
import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import me.ObsaZo.PointsAPI.ObsaZo;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

class BungeeMessaging implements PluginMessageListener {
	private static boolean channelRegistered;
	static {
		// Registers both directions of the channel once, when the class is first loaded.
		checkChannel();
	}
	/**
	 * Sent a message to the BungeeCord Server
	 * This method needs to be executed on the bukkit main thread (synk task)
	 * @param subchannel The sub-channel to use
	 * @param args The arguments for the sub-channel
	 */
	static void sendMessage(String subchannel, String... args){
		// Plugin messages travel through a player's connection. With nobody online this is null
		// and the message is dropped.
		Player p = Iterables.getFirst(Bukkit.getOnlinePlayers(), null);
		sendMessage(p, subchannel, args);
	}
	/**
	 * Sent a message to the BungeeCord Server
	 * This method needs to be executed on the bukkit main thread (synk task)
	 * @param p A Player who will send the message
	 * @param subchannel The sub-channel to use
	 * @param args The arguments for the sub-channel
	 */
	static void sendMessage(Player p, String subchannel, String... args){
		if(p == null) return;
		// Message layout: the subchannel, then each argument, all as UTF strings.
		ByteArrayDataOutput out = ByteStreams.newDataOutput();
	    out.writeUTF(subchannel);
	    for(String s:args){
	    	out.writeUTF(s);
	    }
	    p.sendPluginMessage(ObsaZo.getPlugin(), "BungeeCord", out.toByteArray());
	}
	private static void checkChannel(){
		if(!channelRegistered) {
			Bukkit.getMessenger().registerOutgoingPluginChannel(ObsaZo.getPlugin(), "BungeeCord");
			Bukkit.getMessenger().registerIncomingPluginChannel(ObsaZo.getPlugin(), "BungeeCord", new BungeeMessaging());
			channelRegistered = true;
		}
	}

	@Override
	public void onPluginMessageReceived(String channel, Player p, byte[] message) {
		if (!channel.equals("BungeeCord")) return;
	    ByteArrayDataInput in = ByteStreams.newDataInput(message);
	    // Lowercased so replies match whatever their casing. Unknown subchannels are ignored.
	    String subchannel = in.readUTF().toLowerCase();
	    switch(subchannel){
	    case "getservers": 
	    	BungeeCord.setServers(in.readUTF());
	    	break;
	    case "playercount": 
	    	String server = in.readUTF();
	    	// A playercount reply is the server name followed by an int.
	    	int players = in.readInt();
	    	Server s = BungeeCord.getServer(server);
	    	if(s != null) s.setPlayerCount(players);
	    	break;
	    case "getserver": 
	    	// A name not in the list sets the current server to null.
	    	BungeeCord.setCurrent(BungeeCord.getServer(in.readUTF()));
	    	break;
	    case "serverip":
	    	Server target = BungeeCord.getServer(in.readUTF());
	    	if(target != null){
	    		// IP and port are only read when the server is known.
	    		target.setIp(in.readUTF());
	    		target.setPort(in.readUnsignedShort());
	    	}
	    	break;
	    }
	}

}
