package testsupport;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.PluginDescriptionFile;

import net.milkbowl.vault.Vault;

import stubs.host.v1_12_R1.HostServer;

/**
 * Starts the stand-in host as the console does, with PointsAPI from the classpath.
 */
public final class TestServer {
	private TestServer() {
	}

	/**
	 * Writes the config lines into plugins/PointsAPI/config.yml (the update site points at this
	 * machine unless they name one), then loads and enables the Vault stand-in if asked and PointsAPI.
	 */
	public static HostServer start(File dir, boolean vault, String... config) throws IOException {
		File cfg = new File(dir, "plugins/PointsAPI/config.yml");
		if (!cfg.exists()) {
			cfg.getParentFile().mkdirs();
			List<String> lines = new ArrayList<>(List.of(config));
			if (lines.stream().noneMatch(l -> l.startsWith("update-site"))) lines.add("update-site: http://127.0.0.1:9/");
			Files.write(cfg.toPath(), lines);
		}
		HostServer server = HostServer.start(dir);
		if (vault) server.load(new PluginDescriptionFile("Vault", "1.7.3-stub", Vault.class.getName()), Vault.class.getClassLoader());
		server.loadPlugin(TestServer.class.getClassLoader());
		server.enablePlugins();
		output(server, () -> {});
		return server;
	}

	/** The lines the host prints while the action runs. */
	public static List<String> output(HostServer server, Runnable action) {
		int from = server.log.size();
		action.run();
		try {
			server.getScheduler().awaitAsync();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		return new ArrayList<>(server.log.subList(from, server.log.size()));
	}
}
