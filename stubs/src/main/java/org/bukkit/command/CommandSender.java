// Stand-in for the Bukkit 1.12 API (org.bukkit.command): who runs a command or gets a message.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	default void sendMessage(String[] messages) {
		for (String m : messages) sendMessage(m);
	}

	String getName();

	boolean hasPermission(String permission);
}
