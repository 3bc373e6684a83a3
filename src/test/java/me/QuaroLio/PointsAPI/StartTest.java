/*
 * Starts the console host in a child Java process with the built plugin classes and feeds it a
 * script of console lines from a file. It then checks the merged output for the startup lines and
 * for Alice's reply after she is set to 7 points. The script's stop line is what lets the process
 * exit.
 */
package me.QuaroLio.PointsAPI;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start as the README gives it: the console host with the plugin, fed console lines.
 */
class StartTest {

	@Test
	void consoleLoadsPluginAndAnswersCommands(@TempDir Path dir) throws Exception {
		File classes = new File(PointsAPI.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Files.write(dir.resolve("in.txt"), "pa\njoin Alice\npa set Alice 7\nas Alice points\nstop\n".getBytes(StandardCharsets.UTF_8));
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
				"stubs.host.Console", "--dir", dir.resolve("server").toString(), classes.getPath())
				.redirectInput(dir.resolve("in.txt").toFile()).redirectErrorStream(true).start();
		// Reading all output before waitFor keeps the child from blocking on a full pipe, and
		// stderr is merged in, so any failure shows in the assertion message.
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(process.waitFor() == 0, out);
		assertTrue(out.contains("Enabling PointsAPI"), out);
		assertTrue(out.contains("[to CONSOLE] [PointsAPI] PointsAPI version 1.0"), out);
		assertTrue(out.contains("[to CONSOLE] [PointsAPI] Type /pointsapi help"), out);
		assertTrue(out.contains("[to Alice] [PointsAPI] You have 7 points."), out);
	}
}
