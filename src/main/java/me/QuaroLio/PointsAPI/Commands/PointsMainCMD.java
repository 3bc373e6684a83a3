/*
 * Subcommand that shows the sender their own points through the "yourpoints" message, ignoring any
 * arguments. It needs the ".points" permission.
 */
package me.QuaroLio.PointsAPI.Commands;

import me.QuaroLio.PointsAPI.PointsAPI;
import me.ObsaZo.PointsAPI.Commands.SubCommand;
import me.ObsaZo.PointsAPI.Language.Messages;
import me.ObsaZo.PointsAPI.ObsaZo;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PointsMainCMD implements SubCommand{

	@Override
	public boolean onCommand(CommandSender sender, String[] args) {
		// console() returns false, and this cast relies on the sender being a Player.
		Player player = (Player)sender;
		Messages.info(player, "yourpoints", PointsAPI.getPoints(player));
		return true;
	}

	@Override
	public String permission() {
		return ObsaZo.getPermissionPrefix()+".points";
	}

	@Override
	public boolean console() { return false; }
}
