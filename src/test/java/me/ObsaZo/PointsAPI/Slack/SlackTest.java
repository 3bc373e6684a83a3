/*
 * Sends logged exceptions to a Slack webhook served by a local HTTP server, which records each
 * request's method, content type and body and answers with the status in code. The server and
 * webhook URL are set up once and shared by both tests, so posts gathers requests from both and
 * each check filters by its own message.
 */
package me.ObsaZo.PointsAPI.Slack;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.Config.SimpleConfig;
import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;
import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

class SlackTest {
	/**
	 * A Vector, since the HTTP handler adds to it on the server's own thread.
	 */
	static List<String> posts = new Vector<>();
	static int code = 200;
	static HostServer s;
	static String hook;

	@BeforeAll
	static void start(@TempDir File dir) throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/hook", exchange -> {
			posts.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			exchange.sendResponseHeaders(code, -1);
			exchange.close();
		});
		http.start();
		hook = "http://127.0.0.1:" + http.getAddress().getPort() + "/hook";
		s = TestServer.start(dir, false, "slack:", "  enable: true", "  webhook: " + hook);
		// Logged before Slack is initialized; the webhook test checks that this is never posted.
		log("early");
		ObsaZo.initializeSlack();
	}

	static List<String> log(String message) {
		return TestServer.output(s, () -> ExceptionLogger.log(new IllegalStateException(message)));
	}

	@Test
	void webhook() {
		log("Boom \"x\"");
		String body = posts.stream().filter(b -> b.contains("Boom")).findAny().orElseThrow();
		// The exception text is sent as one JSON string, with quotes and line breaks escaped.
		assertTrue(body.startsWith("POST application/json {\"text\": \"PointsAPI\\njava.lang.IllegalStateException: Boom \\\"x\\\"\\n\\tat "), body);
		assertTrue(body.endsWith("\"}") && !body.contains("\n"));
		SimpleConfig cfg = ObsaZo.getConfig();
		cfg.set("slack.enable", false);
		log("off");
		cfg.set("slack.enable", true);
		assertTrue(posts.stream().noneMatch(b -> b.contains("early") || b.contains("off")));
	}

	@Test
	void failedPosts() {
		code = 500;
		// A 500 answer gives a warning, and the message is posted once, with no retry.
		assertTrue(log("refused").contains("[PointsAPI] WARNING: Slack webhook answered 500"));
		code = 200;
		ObsaZo.getConfig().set("slack.webhook", "http://127.0.0.1:9/");
		assertTrue(log("lost").stream().anyMatch(l -> l.startsWith("[PointsAPI] WARNING: Could not post to Slack")));
		ObsaZo.getConfig().set("slack.webhook", hook);
		assertEquals(1, posts.stream().filter(b -> b.contains("refused")).count());
	}
}
