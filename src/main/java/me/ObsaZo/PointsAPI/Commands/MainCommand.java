/*
 * Default reply when the command is run with no arguments: a credits line with the plugin's
 * website (or a fallback), name and version, then the general help line. It works from the console
 * and needs no permission.
 */
package me.ObsaZo.PointsAPI.Commands;

import me.ObsaZo.PointsAPI.Language.MessageType;
import me.ObsaZo.PointsAPI.Language.Multiline;
import me.ObsaZo.PointsAPI.ObsaZo;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public class MainCommand implements SubCommand {
	
	private CommandHandler handler;
	
	public MainCommand(CommandHandler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onCommand(CommandSender sender, String[] args) {
		PluginDescriptionFile pdf = ObsaZo.getPlugin().getDescription();
		Multiline ml = new Multiline(MessageType.INFO);
		ml.add("credits", pdf.getWebsite() != null ? pdf.getWebsite() : "https://www.plugin-site.example/", pdf.getName(), pdf.getVersion(), "https://www.plugin-site.example/", "PluginAuthor");
		// Reads the handler's package-private command name for both placeholders.
		ml.add("help", this.handler.maincommand, this.handler.maincommand);
		ml.send(sender);
		return true;
	}

	@Override
	public boolean console() {
		return true;
	}

	@Override
	public String permission() {
		return null;
	}

}
