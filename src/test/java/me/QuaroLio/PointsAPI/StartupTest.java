/*
 * Starts the host in a temporary folder with the built plugin loaded, enabled and its async tasks
 * drained, then checks what startup leaves behind. One test checks that an old mysql section is
 * rewritten under sql in config.yml. The other checks that a version line is logged when a local
 * HTTP server answers with a newer version, and not when it answers with the running one.
 */
package me.QuaroLio.PointsAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import stubs.host.v1_12_R1.HostServer;

/**
 * Each start with the plugin in a class loader of its own.
 */
class StartupTest {

	/** Starts the host in dir with the built plugin classes; config lines, if given, replace config.yml. */
	static HostServer fresh(File dir, String... config) throws Exception {
		Path cfg = dir.toPath().resolve("plugins/PointsAPI/config.yml");
		// The config is only written when lines are given, so a second start in the same folder
		// keeps the config.yml the earlier start left.
		if (config.length > 0) Files.write(Files.createDirectories(cfg.getParent()).resolve("config.yml"), List.of(config));
		HostServer s = HostServer.start(dir);
		s.loadJar(new File(PointsAPI.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		s.enablePlugins();
		// Waits for tasks the plugin scheduled asynchronously, so the log and files are complete
		// when the caller reads them.
		s.getScheduler().awaitAsync();
		return s;
	}

	@Test
	void oldMysqlSectionMovesToSql(@TempDir Path dir) throws Exception {
		fresh(dir.toFile(), "mysql:", "  enable: false", "  host: dbhost", "  port: 3307", "update-site: http://127.0.0.1:9/");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(dir.resolve("plugins/PointsAPI/config.yml").toFile());
		assertFalse(config.contains("mysql"));
		assertEquals("dbhost", config.getString("sql.host"));
		assertEquals(3307, config.getInt("sql.port"));
	}

	@Test
	void newerVersionLogged(@TempDir Path dir) throws Exception {
		// A one-element array lets the handler lambda see the answer the test changes between the
		// two starts.
		String[] answer = { "1.1" };
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/version/14", exchange -> {
			byte[] body = answer[0].getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		String site = "update-site: http://127.0.0.1:" + http.getAddress().getPort() + "/";
		try {
			// Separate folders a and b give each start its own config and data.
			List<String> log = fresh(new File(dir.toFile(), "a"), site).log;
			assertTrue(log.contains("[PointsAPI] A new version of PointsAPI is available: 1.1 (running 1.0)"), log.toString());
			answer[0] = "1.0";
			log = fresh(new File(dir.toFile(), "b"), site).log;
			// With the served version equal to the running one, no line about a new version or
			// updates may appear.
			assertTrue(log.stream().noneMatch(l -> l.contains("new version") || l.contains("updates")), log.toString());
		} finally {
			http.stop(0);
		}
	}
}
