package me.ObsaZo.PointsAPI.Language;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * Collects messages and sends them together, each line with the prefix and the colour of its
 * type.
 */
public class Multiline {

	private MessageType type;
	private List<String> lines = new ArrayList<String>();

	public Multiline(MessageType type) {
		this.type = type;
	}

	public void add(String key, Object... args) {
		lines.add(Messages.msg(null, key, args));
	}

	public void send(CommandSender sender) {
		for (String line : lines) Messages.send(sender, type, line);
	}
}
