/*
 * Subcommand that takes exactly a name and an amount and lowers that player's points by the
 * amount, then reports old and new values. A wrong argument count or a non-numeric amount returns
 * false. Console may run it; it needs ".manage".
 */
package me.QuaroLio.PointsAPI.Commands;

import me.QuaroLio.PointsAPI.PointsAPI;
import me.ObsaZo.PointsAPI.Commands.SubCommand;
import me.ObsaZo.PointsAPI.Language.Messages;
import me.ObsaZo.PointsAPI.ObsaZo;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class RemoveCMD implements SubCommand{

	@Override
	public boolean onCommand(CommandSender sender, String[] args) {
		if(args.length != 2) return false;
		OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
		int before = PointsAPI.getPoints(target);
		try {
			// No lower bound is applied, e.g. before 3 and "5" stores -2; a negative amount adds.
			int after = before-Integer.parseInt(args[1]);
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
