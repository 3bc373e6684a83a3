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
		Path f = dir.resolve("c.yml");
		Files.write(f, List.of("a: 5", "sql:", "  host: db"));
		SimpleConfig c = new SimpleConfig(f.toFile());
		c.check("a", 1, "Comment A");
		c.check("sql.host", "localhost", "Host");
		c.check("sql.port", 3306, "Port", "second line");
		c.check("z", "v", "Zed");
		assertEquals(List.of("# Comment A", "a: 5", "sql:", "  # Host", "  host: db", "  # Port", "  # second line", "  port: 3306", "# Zed", "z: v"),
				Files.readAllLines(f));
	}
}
