/*
 * Checks that SimpleConfig.check keeps values already in the file, adds missing keys with their
 * defaults, and writes each comment line as a # line above its key, indented like the key. A
 * nested key such as sql.port goes under its section, and a new top-level key goes at the end.
 */
package me.ObsaZo.PointsAPI.Config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SimpleConfigTest {

	@Test
	void checkKeepsValuesAndWritesCommentsAboveTheirKeys(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("c.yml");
		Files.write(file, List.of("a: 5", "sql:", "  host: db"));
		SimpleConfig config = new SimpleConfig(file.toFile());
		config.check("a", 1, "Comment A");
		config.check("sql.host", "localhost", "Host");
		config.check("sql.port", 3306, "Port", "second line");
		config.check("z", "v", "Zed");
		assertEquals(List.of("# Comment A", "a: 5", "sql:", "  # Host", "  host: db", "  # Port", "  # second line", "  port: 3306", "# Zed", "z: v"),
				Files.readAllLines(file));
	}
}
