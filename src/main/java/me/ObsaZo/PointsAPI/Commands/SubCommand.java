package me.ObsaZo.PointsAPI.Commands;

import org.bukkit.command.CommandSender;

/**
 * Returning false makes CommandHandler send this subcommand's help line. A null or empty
 * permission means anyone may run it.
 */
public interface SubCommand {
	
	/**
	 * Run, if this subcommand was executed
	 * 
	 * @param sender
	 * @param args
	 * 
	 * @return 
	 * <ul>
	 * 		<li> <b>true</b>, so successfull executed </li>
	 * 		<li> <b>false</b>, so failure </li>
	 * </ul>
	 */
	public boolean onCommand(CommandSender sender, String[] args);
	
	/**
	 * @return The permission needed for this command
	 */
	public String permission();
	
	/**
	 * @return Is this command <b>console usable</b>?
	 */
	public boolean console();
	
}
