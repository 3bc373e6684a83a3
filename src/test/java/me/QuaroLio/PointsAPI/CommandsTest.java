/*
 * Each test dispatches commands on one server shared by every test and compares the printed lines,
 * so points and config changes carry over between tests unless they are set back. The tests cover
 * own points, looking up other players online by the start of their name or offline by full name,
 * changing points with permission and usage checks, the help list for each sender, and the points
 * shown before chat names.
 */
package me.QuaroLio.PointsAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.Commands.MainCommand;
import me.ObsaZo.PointsAPI.Config.Config;
import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

/**
 * The commands and the chat prefix, with Alice an operator and Bob not.
 */
class CommandsTest {
	static HostServer s;
	static Player alice, bob;
	static CommandSender console;

	@BeforeAll
	static void start(@TempDir Path dir) throws Exception {
		s = TestServer.start(dir.toFile(), false);
		s.op("Alice");
		alice = s.join("Alice");
		bob = s.join("Bob");
		console = s.getConsoleSender();
	}

	static String say(CommandSender who, String line) {
		// Joins the printed lines and strips the plugin prefix, so tests compare the bare text.
		return String.join("\n", TestServer.output(s, () -> s.dispatch(who, line))).replace("[PointsAPI] ", "");
	}

	@Test
	void ownPoints() {
		PointsAPI.setPoints(bob, 4);
		assertEquals("[to Bob] You have 4 points.", say(bob, "points"));
		assertEquals("[to Bob] You have 4 points.", say(bob, "pa me"));
		// The console has no points of its own.
		assertEquals("[to CONSOLE] Only players can use this command.", say(console, "points"));
	}

	@Test
	void seeOnlineByStartOfNameOrOffline() {
		PointsAPI.setPoints(alice, 6);
		// see, get and look are the same command, and "ali" matches Alice by the start of her
		// name.
		for (String sub : new String[] { "see", "get", "look" })
			assertEquals("[to CONSOLE] Alice has 6 points.", say(console, "pa " + sub + " ali"));
		Player dave = s.join("Dave");
		PointsAPI.setPoints(dave, 9);
		s.quit(dave);
		assertEquals("[to Alice] Dave has 9 points.", say(alice, "pa get Dave"));
	}

	@Test
	void changePoints() {
		// Carol never joined, so these commands change an offline player's points.
		assertEquals("[to CONSOLE] The points of Carol went from 0 to 10.", say(console, "pa set Carol 10"));
		assertEquals("[to Alice] The points of Carol went from 10 to 15.", say(alice, "pa add Carol 5"));
		// give takes negative amounts, and remove may take the points below zero: 12 - 20 gives
		// -8.
		assertEquals("[to CONSOLE] The points of Carol went from 15 to 12.", say(console, "pa give Carol -3"));
		assertEquals("[to CONSOLE] The points of Carol went from 12 to -8.", say(console, "pa remove Carol 20"));
		// A missing amount, a non-number or an extra argument prints that subcommand's usage
		// instead.
		assertEquals("[to CONSOLE] /pointsapi set <player> <amount> - set the points of a player", say(console, "pa set Carol"));
		assertEquals("[to CONSOLE] /pointsapi give <player> <amount> - add points to a player", say(console, "pa give Carol x"));
		assertEquals("[to CONSOLE] /pointsapi remove <player> <amount> - take points from a player", say(console, "pa remove Carol 1 2"));
		assertEquals("[to Bob] You need the permission pa.manage for this.", say(bob, "pa set Carol 1"));
		assertEquals(-8, PointsAPI.getPoints(s.getOfflinePlayer("Carol")));
	}

	@Test
	void helpAndMainCommand() {
		// Alice, an operator, sees every subcommand, Bob sees only me, and the console sees
		// neither me nor vault.
		assertEquals(List.of("add", "me", "remove", "see", "set", "vault"), helpFor(alice));
		assertEquals(List.of("me"), helpFor(bob));
		assertEquals(List.of("add", "remove", "see", "set"), helpFor(console));
		String help = "\n[to Bob] Type /pointsapi help to see the commands of /pointsapi.";
		assertEquals("[to Bob] PointsAPI version 1.0 (https://www.plugin-site.example/), built on the API by PluginAuthor (https://www.plugin-site.example/)" + help, say(bob, "pa"));
		assertEquals("[to Bob] The command /pointsapi nosuch does not exist." + help, say(bob, "pa nosuch"));
		// A subcommand without a permission is listed for everyone.
		ObsaZo.getMainCommand().registerSubCommand("credits", new MainCommand(ObsaZo.getMainCommand()));
		assertTrue(say(bob, "pa help").contains("help.credits"));
	}

	/** The subcommands the help lists, with get and look counted as see and give as add. */
	static List<String> helpFor(CommandSender who) {
		String[] lines = say(who, "pa help").split("\n");
		assertTrue(lines[0].endsWith("] Available commands:"), lines[0]);
		// Each help line is cut to the word after /pointsapi and aliases are mapped to one name,
		// so the lists don't depend on which alias the help shows.
		return Arrays.stream(lines).skip(1).map(l -> l.replaceAll(".*/pointsapi (\\w+) .*", "$1").replaceAll("get|look", "see").replace("give", "add")).sorted().toList();
	}

	@Test
	void chatPrefix() {
		PointsAPI.setPoints(bob, 3);
		assertEquals(List.of("[3]<Bob> hi"), TestServer.output(s, () -> s.chat(bob, "hi")));
		Config.getConfig().set("display_in_chat", false);
		assertEquals(List.of("<Bob> hi"), TestServer.output(s, () -> s.chat(bob, "hi")));
		// Put the setting back, since the server is shared with the other tests.
		Config.getConfig().set("display_in_chat", true);
	}
}
