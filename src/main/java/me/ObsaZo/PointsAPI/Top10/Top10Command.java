/*
 * Handles the top subcommand with one argument: a number removes the wall with that id, and a
 * direction name builds a new wall three blocks above the sender, fires Top10CreateEvent, then
 * saves and registers it. Any other argument count, or text that is neither number nor direction,
 * returns false.
 */
package me.ObsaZo.PointsAPI.Top10;

import me.ObsaZo.PointsAPI.Commands.SubCommand;
import me.ObsaZo.PointsAPI.Events.Top10CreateEvent;
import me.ObsaZo.PointsAPI.Language.MessageType;
import me.ObsaZo.PointsAPI.Language.Messages;
import me.ObsaZo.PointsAPI.Language.Multiline;
import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.Statistics.Statistics;

import org.bukkit.Bukkit;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Top10Command implements SubCommand {

	@Override
	public boolean onCommand(CommandSender sender, String[] args) {
		Player p = (Player) sender;

		if (args.length == 1) {

			String arg = args[0].toLowerCase();

			try {
				// The parsed number goes back to text for the lookup, so 03 finds wall 3. If no
				// wall matches, the error lists every registered id.
				int id = Integer.parseInt(arg);

				Top10 t = Top10.getTop10(id + "");

				if (t != null) {
					t.remove();

					Messages.success(p, "top.removed");
				} else {
					Multiline ml = new Multiline(MessageType.ERROR);
					ml.add("top.nowall", id);
					for (Top10 top : Top10.top10s) {
						ml.add("value", top.getID());
					}

					ml.send(p);
				}

			} catch (NumberFormatException e) {
				Top10 t;

				switch (arg) {
				case "north":
					t = new Top10(p.getLocation().add(0, 3, 0), BlockFace.NORTH, Statistics.getSorted());
					break;
				case "east":
					t = new Top10(p.getLocation().add(0, 3, 0), BlockFace.EAST, Statistics.getSorted());
					break;
				case "south":
					t = new Top10(p.getLocation().add(0, 3, 0), BlockFace.SOUTH, Statistics.getSorted());
					break;
				case "west":
					t = new Top10(p.getLocation().add(0, 3, 0), BlockFace.WEST, Statistics.getSorted());
					break;
				default:
					return false;
				}

				// The constructor has already placed the blocks. Cancelling removes them again and
				// skips saving and registering the wall.
				Top10CreateEvent event = new Top10CreateEvent(p, t);
				Bukkit.getPluginManager().callEvent(event);
				if (event.isCancelled()) {
					t.remove();
					Messages.error(p, "top.cancelled");
					return true;
				}

				// save assigns the id before the wall joins top10s, so the id shown is the one
				// remove and load use.
				int id = t.save();

				Top10.top10s.add(t);

				Messages.success(p, "top.created", id);
			}

			return true;
		}

		return false;
	}

	@Override
	public String permission() {
		return ObsaZo.getPermissionPrefix()+".setup";
	}

	@Override
	public boolean console() {
		return false;
	}

}
