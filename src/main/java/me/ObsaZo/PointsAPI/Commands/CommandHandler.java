/*
 * Sends a plugin command to subcommands chosen by the first argument. The constructor sets up the
 * command's description, usage and aliases from message keys, makes itself the executor, and uses
 * MainCommand for the command with no arguments. With arguments, onCommand lowercases the first
 * one, removes it, and then either lists the help entries or runs the matching SubCommand. Before
 * running, it checks the permission and the console flag.
 */
package me.ObsaZo.PointsAPI.Commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import me.ObsaZo.PointsAPI.Language.MessageType;
import me.ObsaZo.PointsAPI.Language.Messages;
import me.ObsaZo.PointsAPI.Language.Multiline;
import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandHandler implements CommandExecutor {

	String maincommand;
	private HashMap<String, SubCommand> commands = new HashMap<String, SubCommand>();
	private String[] alias;
	private SubCommand mainCMD;

	/**
	 * The map is stored as passed, so registerSubCommand writes into the caller's map.
	 */
	public CommandHandler(JavaPlugin plugin, String maincommand, HashMap<String, SubCommand> subcommands, String... alias) {
		PluginCommand cmd = plugin.getCommand(maincommand);
		// The description uses the first listed author and a fallback website when the plugin has
		// none.
		cmd.setDescription(Messages.msg(null, "cmddesc", plugin.getDescription().getName(), plugin.getDescription().getWebsite() != null ? plugin.getDescription().getWebsite() : "https://www.plugin-site.example/", plugin.getDescription().getAuthors().get(0)));
		cmd.setUsage(Messages.msg(null, "help", maincommand, maincommand));
		cmd.setAliases(Arrays.asList(alias));
		cmd.setExecutor(this);
		this.alias = alias;
		this.commands = subcommands;
		this.maincommand = maincommand;
		this.mainCMD = new MainCommand(this);
	}

	public String getMaincommand() {
		return maincommand;
	}

	public String[] getAlias() {
		return alias;
	}

	public void registerSubCommand(String cmd, SubCommand scmd) {
		commands.put(cmd, scmd);
	}
	
	/**
	 * Setting null makes the command with no arguments do nothing.
	 */
	public void overriteMainCommand(SubCommand cmd) {
		this.mainCMD = cmd;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		if (args == null || args.length < 1) {
			SubCommand cmd = this.mainCMD;
			if(cmd == null)
				return true;
			// A null or empty permission lets any sender run it.
			if (cmd.permission() == null || cmd.permission().isEmpty() || sender.hasPermission(cmd.permission())) {
				try {
					if (cmd.console() || sender instanceof Player) {
						boolean success = cmd.onCommand(sender, args);
						if (!success) {
							Messages.error(sender, "help", this.maincommand, this.maincommand);
						}
					} else
						Messages.error(sender, "onlyplayer");
				} catch (Exception e) {
					// The exception is logged and the sender gets the help line, so a failing
					// subcommand does not reach the server.
					ExceptionLogger.log(e);
					Messages.info(sender, "help", this.maincommand, this.maincommand);
				}
			} else {
				Messages.error(sender, "perm", cmd.permission());
			}
		} else {
			// Lookups use the lowercased name, so a key registered with capital letters is never
			// matched.
			String sub = args[0].toLowerCase();
			Vector<String> list = new Vector<String>();
			// Drops the first argument: "/cmd give Bob 5" gives sub "give" and args ["Bob", "5"].
			list.addAll(Arrays.asList(args));
			list.remove(0);
			args = list.toArray(new String[] {});
			// "help" is handled before the map lookup, so a subcommand registered under "help" is
			// never run.
			if (sub.equalsIgnoreCase("help")) {
				boolean hasCommand = false;
				Multiline ml = new Multiline(MessageType.INFO);
				ml.add("help.availablecommands");
				List<String> names = new ArrayList<String>();
				for (String cmd : this.commands.keySet()) {
					SubCommand subCMD = this.commands.get(cmd);
					// Class names are collected so that a class registered under several keys is
					// listed once, under the first key the HashMap yields. Entries the sender
					// lacks permission for or cannot use from the console are hidden.
					if (!names.contains(subCMD.getClass().getName()) && (subCMD.permission() == null || subCMD.permission().isEmpty() || sender.hasPermission(subCMD.permission())) && (subCMD.console() || sender instanceof Player)) {
						hasCommand = true;
						ml.add("help." + cmd, this.maincommand, this.maincommand);
						names.add(subCMD.getClass().getName());
					}
				}
				if (!hasCommand) {
					Messages.error(sender, "help.nocmds");
				} else
					ml.send(sender);
			} else {
				if (!this.commands.containsKey(sub)) {
					Multiline ml = new Multiline(MessageType.ERROR);
					ml.add("cmdnotfound", this.maincommand, sub);
					ml.add("help", this.maincommand, this.maincommand);
					ml.send(sender);
				} else {
					SubCommand sc = this.commands.get(sub);
					if (sc.permission() == null || sc.permission().isEmpty() || sender.hasPermission(sc.permission())) {
						try {
							if (sc.console() || sender instanceof Player) {
								boolean success = sc.onCommand(sender, args);
								if (!success) {
									// On failure, the sender gets the help line for this
									// subcommand instead of the general one.
									Messages.error(sender, "help." + sub, this.maincommand, this.maincommand);
								}
							} else
								Messages.error(sender, "onlyplayer");
						} catch (Exception e) {
							ExceptionLogger.log(e);
							Messages.info(sender, "help", this.maincommand, this.maincommand);
						}
					} else {
						Messages.error(sender, "perm", sc.permission());
					}
				}
			}
		}
		// Always true, so Bukkit never prints the usage string itself.
		return true;
	}

}
