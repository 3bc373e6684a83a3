package me.ObsaZo.PointsAPI.Language;

/**
 * The look of sent messages: a prefix pattern ({0} is the prefix name) and one colour per
 * {@link MessageType}, all in '&' colour codes.
 */
public enum MessageStyle {
	STANDARD("&7[&6{0}&7] ", "&7", "&a", "&c");

	private String prefix;
	private String[] colors;

	MessageStyle(String prefix, String... colors) {
		this.prefix = prefix;
		this.colors = colors;
	}

	public String getPrefix(String name) { return prefix.replace("{0}", name); }

	public String getColor(MessageType type) { return colors[type.ordinal()]; }
}
