/*
 * Subcommand that reports a named player's points to the sender. It needs exactly one argument;
 * online players are looked up first, and any other name goes through the offline lookup. Console
 * may run it.
 */
package me.QuaroLio.PointsAPI.Commands;

import me.QuaroLio.PointsAPI.PointsAPI;
import me.ObsaZo.PointsAPI.Commands.SubCommand;
import me.ObsaZo.PointsAPI.Language.Messages;
import me.ObsaZo.PointsAPI.ObsaZo;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SeeCMD implements SubCommand{

	@Override
	public boolean onCommand(CommandSender sender, String[] args) {
		if(args.length != 1) return false;
		// An online match reports that player's current name; otherwise the offline lookup by the
		// given name is used.
		Player online = Bukkit.getPlayer(args[0]);
		if(online != null && online.isOnline()) { 
			Messages.info(sender, "targetpoints", online.getName(), PointsAPI.getPoints(online));
		}else {
			OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
			int points = PointsAPI.getPoints(target);
			
			Messages.info(sender, "targetpoints", target.getName(), points);
		}
		return true;
	}

	@Override
	public String permission() {
		return ObsaZo.getPermissionPrefix()+".manage";
	}

	@Override
	public boolean console() { return true; }
	
}
