/*
 * Subcommand that adds an amount to a player's points. It takes exactly a name and an amount,
 * reads the current points, stores their sum and reports old and new values. A wrong argument
 * count or a non-numeric amount returns false. Console may run it; it needs the ".manage"
 * permission.
 */
package me.QuaroLio.PointsAPI.Commands;

import me.QuaroLio.PointsAPI.PointsAPI;
import me.ObsaZo.PointsAPI.Commands.SubCommand;
import me.ObsaZo.PointsAPI.Language.Messages;
import me.ObsaZo.PointsAPI.ObsaZo;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class AddCMD implements SubCommand{

	@Override
	public boolean onCommand(CommandSender sender, String[] args) {
		if(args.length != 2) return false;
		OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
		int before = PointsAPI.getPoints(target);
		try {
			// A negative amount subtracts, e.g. before 10 and "-3" gives 7.
			int after = Integer.parseInt(args[1])+before;
			PointsAPI.setPoints(target, after);
			Messages.success(sender, "pointsset", target.getName(), before, after);
		}catch(NumberFormatException e) { return false; }
		return true;
	}

	@Override
	public String permission() {
		return ObsaZo.getPermissionPrefix()+".manage";
	}

	@Override
	public boolean console() { return true; }
	
}
