/*
 * Checks that a language file in the plugin's languages folder wins over the built-in messages,
 * that each {0} is filled in, and that an unknown key comes back unchanged. The help key shows the
 * built-in text filled with two arguments.
 */
package me.ObsaZo.PointsAPI.Language;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

class MessagesTest {

	@Test
	void ownFileWinsOverApiAndUnknownKeyGivesKey(@TempDir Path dir) throws Exception {
		Path lang = Files.createDirectories(dir.resolve("plugins/PointsAPI/languages")).resolve("en_US.properties");
		Files.write(lang, List.of("onlyplayer=Nur für Spieler!", "yourpoints={0} Punkte, {0}!"), StandardCharsets.UTF_8);
		HostServer s = TestServer.start(dir.toFile(), false);
		Player p = s.join("Alice");
		// The console gets the players-only text, and Alice gets her 0 points in both places.
		assertEquals(List.of("[to CONSOLE] [PointsAPI] Nur für Spieler!", "[to Alice] [PointsAPI] 0 Punkte, 0!"), TestServer.output(s, () -> {
			s.dispatch(s.getConsoleSender(), "points");
			s.dispatch(p, "points");
		}));
		assertEquals("no.such.key", Messages.msg(null, "no.such.key", 1));
		assertEquals("Type /a help to see the commands of /b.", Messages.msg(null, "help", "a", "b"));
	}
}
