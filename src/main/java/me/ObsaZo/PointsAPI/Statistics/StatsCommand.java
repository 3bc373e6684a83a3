/*
 * Handles the stats subcommand: with no argument it sends the sender their own statistics lines,
 * with one name it looks that player up by name and sends their lines, worded in the sender's
 * language; any other argument count returns false.
 */
package me.ObsaZo.PointsAPI.Statistics;

import java.util.UUID;

import me.ObsaZo.PointsAPI.Commands.SubCommand;
import me.ObsaZo.PointsAPI.ObsaZo;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StatsCommand implements SubCommand {

	@Override
	public boolean onCommand(CommandSender sender, String[] args) {
		Player p = (Player) sender;

		if (args.length == 0) {
			for (String s : Statistics.getLines(p)) {
				p.sendMessage(s);
			}

			return true;
		} else if (args.length == 1) {
			UUID t = Bukkit.getOfflinePlayer(args[0]).getUniqueId();
			for (String s : Statistics.getLines(p, t)) {
				sender.sendMessage(s);
			}

			return true;
		}

		return false;
	}

	@Override
	public String permission() {
		return ObsaZo.getPermissionPrefix()+".stats";
	}

	@Override
	public boolean console() {
		return false;
	}

}
