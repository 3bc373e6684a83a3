package me.ObsaZo.PointsAPI.Language;

import java.io.File;
import java.util.HashMap;

import me.ObsaZo.PointsAPI.Config.Config;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Every text sent to players comes from here, in the language set by the config key "language".
 */
public class Messages {

	private static String prefix;
	private static MessageStyle style;
	private static String language;
	private static HashMap<String, Language> languages = new HashMap<String, Language>();

	/**
	 * Copies the plugin's languages/&lt;language&gt;.properties into plugins/NAME/languages/ (over an
	 * existing copy only when replace is true), then loads every .properties file there.
	 */
	public static void init(JavaPlugin plugin, String prefix, MessageStyle style, boolean replace) {
		Messages.prefix = prefix;
		Messages.style = style;
		Config.getConfig().check("language", "en_US", "Language of the messages, a file in the languages folder");
		language = Config.getConfig().getString("language");
		File folder = new File(plugin.getDataFolder(), "languages");
		folder.mkdirs();
		try {
			plugin.saveResource("languages/" + language + ".properties", replace);
		} catch (IllegalArgumentException e) {
			// The plugin ships no file for this language.
		}
		for (File f : folder.listFiles()) {
			String name = f.getName();
			if (!name.endsWith(".properties")) continue;
			Language l = new Language(name.substring(0, name.length() - 11), f);
			languages.put(l.getName(), l);
		}
	}

	/**
	 * @return the language with that name, created empty when missing
	 */
	public static Language getLanguage(String name) {
		return languages.computeIfAbsent(name, n -> new Language(n, null));
	}

	/**
	 * Adds a text unless the language already has the key, so loaded files win over later
	 * registrations.
	 */
	public static void register(Language language, String key, String text) {
		language.getAllMessages().putIfAbsent(key, text);
	}

	/**
	 * @return the text for key with {0}, {1}... replaced by the args and '&' colours translated,
	 *         or the key itself when unknown
	 */
	public static String msg(CommandSender sender, String key, Object... args) {
		Language l = languages.get(language);
		String text = l != null ? l.getAllMessages().get(key) : null;
		if (text == null) return key;
		for (int i = 0; i < args.length; i++) text = text.replace("{" + i + "}", String.valueOf(args[i]));
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	public static void info(CommandSender sender, String key, Object... args) {
		send(sender, MessageType.INFO, msg(sender, key, args));
	}

	public static void success(CommandSender sender, String key, Object... args) {
		send(sender, MessageType.SUCCESS, msg(sender, key, args));
	}

	public static void error(CommandSender sender, String key, Object... args) {
		send(sender, MessageType.ERROR, msg(sender, key, args));
	}

	static void send(CommandSender sender, MessageType type, String text) {
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', style.getPrefix(prefix) + style.getColor(type)) + text);
	}

	public static String getPrefix() {
		return prefix;
	}
}
