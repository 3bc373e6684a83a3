// Stand-in for the Bukkit 1.12 server's console: starts the host, loads the plugins and reads
// commands from standard input.
package stubs.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.Vault;

import me.QuaroLio.VIPHide.VIPHide;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.plugin.PluginDescriptionFile;

import stubs.host.v1_12_R1.HostServer;

public class Console {
	/**
	 * Usage: [--dir FOLDER] [--no-vault] [--no-viphide] [--servers this,other,...] plugin.jar...
	 */
	public static void main(String[] args) throws Exception {
		File dir = new File("server");
		boolean vault = true, viphide = true;
		String servers = "lobby,game";
		List<File> jars = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
			case "--dir": dir = new File(args[++i]); break;
			case "--no-vault": vault = false; break;
			case "--no-viphide": viphide = false; break;
			case "--servers": servers = args[++i]; break;
			default: jars.add(new File(args[i]));
			}
		}
		HostServer server = HostServer.start(dir, servers.split(","));
		ClassLoader own = Console.class.getClassLoader();
		if (vault) server.load(new PluginDescriptionFile("Vault", "1.7.3-stub", Vault.class.getName()), own);
		if (viphide) server.load(new PluginDescriptionFile("VIPHide", "1.0-stub", VIPHide.class.getName()), own);
		for (File jar : jars) server.loadJar(jar);
		server.enablePlugins();
		HostServer.print("Done. Commands: join NAME, quit NAME, op NAME, chat NAME TEXT, as NAME COMMAND..., break NAME X Y Z, place NAME X Y Z MATERIAL, interact NAME left|right [X Y Z], click NAME SLOT, tick [N], stop; anything else is a console command.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		// Join, quit, chat, as, break, place, interact, click and tick are host simulation
		// commands that a real Bukkit console lacks.
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			if (!line.isBlank()) run(server, line.trim());
		}
		server.stop();
		System.exit(0);
	}

	private static void run(HostServer server, String line) throws InterruptedException {
		String[] words = line.split(" +", 3);
		Player p;
		switch (words[0]) {
		case "join": server.join(words[1]); break;
		case "quit":
			if ((p = server.getPlayerExact(words[1])) != null) server.quit(p);
			break;
		case "op": server.op(words[1]); break;
		case "chat":
		case "as":
		case "break":
		case "place":
		case "interact":
		case "click":
			if ((p = server.getPlayerExact(words[1])) == null) HostServer.print(words[1] + " is not online");
			else if (words[0].equals("chat")) server.chat(p, words.length > 2 ? words[2] : "");
			else if (words[0].equals("as")) server.dispatch(p, words.length > 2 ? words[2] : "");
			else if (!act(server, p, line.split(" +"))) HostServer.print(p.getName() + ": " + words[0] + " cancelled");
			break;
		case "tick": server.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1); break;
		// Only plugin commands are found here, so built-in server commands such as list answer as
		// unknown.
		default: server.dispatch(server.getConsoleSender(), line);
		}
		// Waiting for async tasks after each line is host-only; a real console does not wait.
		server.getScheduler().awaitAsync();
	}

	/** What a player does in the world "world"; false when a listener cancelled it. */
	private static boolean act(HostServer server, Player p, String[] words) {
		int at = words[0].equals("interact") ? 3 : 2;
		Block b = words.length > at + 2 ? server.getWorld("world").getBlockAt(Integer.parseInt(words[at]), Integer.parseInt(words[at + 1]), Integer.parseInt(words[at + 2])) : null;
		switch (words[0]) {
		case "break": return server.breakBlock(p, b);
		case "place": return server.placeBlock(p, b, Material.valueOf(words[5].toUpperCase()));
		case "interact": return !server.interact(p, Action.valueOf(words[2].toUpperCase() + "_CLICK_" + (b == null ? "AIR" : "BLOCK")), b).isCancelled();
		default: return !server.click(p, Integer.parseInt(words[2])).isCancelled();
		}
	}
}
