// Stand-in for the Bukkit 1.12 server: players, worlds, plugins, commands and ticks for the console
// host and the tests; its package name carries the server version, as the real server's does.
package stubs.host.v1_12_R1;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Merchant;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

import stubs.host.BungeeProxy;

public class HostServer implements Server {
	private static HostServer instance;

	/** Every line the host printed, for the tests to read. */
	public final List<String> log = Collections.synchronizedList(new ArrayList<>());
	public final BungeeProxy proxy;
	private final File dir;
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final Map<UUID, String> names = new LinkedHashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final List<World> worlds = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager services = new ServicesManager();
	private final Messenger messenger = new Messenger();
	private final Logger logger = logger("Server");
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) { print("[to CONSOLE] " + message); }

		public String getName() { return "CONSOLE"; }

		public boolean hasPermission(String permission) { return true; }
	};

	/**
	 * Starts a server in the folder, with the world "world" and a proxy that knows the servers
	 * named (the first one is this server).
	 */
	public static HostServer start(File dir, String... servers) {
		instance = new HostServer(dir, servers);
		Bukkit.setServer(instance);
		instance.createWorld(new WorldCreator("world"));
		return instance;
	}

	private HostServer(File dir, String[] servers) {
		this.dir = dir;
		this.proxy = new BungeeProxy(this, Arrays.asList(servers.length > 0 ? servers : new String[] { "lobby", "game" }));
		dir.mkdirs();
		try {
			File cache = new File(dir, "usercache.txt");
			if (cache.exists()) for (String line : Files.readAllLines(cache.toPath())) {
				String[] parts = line.split(" ");
				names.put(UUID.fromString(parts[0]), parts[1]);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static HostServer get() { return instance; }

	/** Prints a line without colour codes and keeps it in the log. */
	public static void print(String line) {
		line = ChatColor.stripColor(line);
		System.out.println(line);
		if (instance != null) instance.log.add(line);
	}

	/** A logger whose records are printed as "[NAME] text", with their stack traces. */
	public static Logger logger(String name) {
		Logger l = Logger.getLogger("host." + name);
		l.setUseParentHandlers(false);
		for (Handler h : l.getHandlers()) l.removeHandler(h);
		l.addHandler(new Handler() {
			public void publish(LogRecord r) {
				StringBuilder sb = new StringBuilder("[" + name + "] ");
				if (r.getLevel() != Level.INFO) sb.append(r.getLevel()).append(": ");
				sb.append(r.getMessage());
				if (r.getThrown() != null) {
					StringWriter sw = new StringWriter();
					r.getThrown().printStackTrace(new PrintWriter(sw));
					sb.append('\n').append(sw.toString().trim());
				}
				print(sb.toString());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		return l;
	}

	// ===== Plugins =====

	/**
	 * A plugin's class loader: its own classes first, then the host's, then those of the other
	 * plugins, as the real host shares them between plugins.
	 */
	private class PluginLoader extends URLClassLoader {
		PluginLoader(URL url) {
			super(new URL[] { url }, HostServer.class.getClassLoader());
		}

		Class<?> own(String name) {
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				if (c != null) return c;
				try {
					return findClass(name);
				} catch (ClassNotFoundException e) {
					return null;
				}
			}
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			Class<?> c = own(name);
			if (c != null) return c;
			try {
				return super.loadClass(name, resolve);
			} catch (ClassNotFoundException e) {
				for (PluginLoader other : loaders)
					if (other != this && (c = other.own(name)) != null) return c;
				throw e;
			}
		}
	}

	private final List<PluginLoader> loaders = new ArrayList<>();

	/** Loads a plugin from a jar or a classes folder, each with a class loader of its own. */
	public Plugin loadJar(File jar) throws IOException {
		PluginDescriptionFile desc;
		if (jar.isDirectory()) try (InputStream in = Files.newInputStream(new File(jar, "plugin.yml").toPath())) {
			desc = new PluginDescriptionFile(in);
		}
		else try (JarFile jf = new JarFile(jar); InputStream in = jf.getInputStream(jf.getEntry("plugin.yml"))) {
			desc = new PluginDescriptionFile(in);
		}
		PluginLoader loader = new PluginLoader(jar.toURI().toURL());
		loaders.add(loader);
		return load(desc, loader);
	}

	/** Loads the plugin whose plugin.yml the class loader holds. */
	public Plugin loadPlugin(ClassLoader loader) throws IOException {
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			return load(new PluginDescriptionFile(in), loader);
		}
	}

	public Plugin load(PluginDescriptionFile desc, ClassLoader loader) {
		try {
			JavaPlugin plugin = (JavaPlugin) Class.forName(desc.getMain(), true, loader).getDeclaredConstructor().newInstance();
			plugin.init(this, desc, new File(dir, "plugins/" + desc.getName()), loader);
			pluginManager.addPlugin(plugin);
			plugin.onLoad();
			return plugin;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Could not load " + desc.getName(), e);
		}
	}

	/** Enables every plugin, the ones that others (soft) depend on first. */
	public void enablePlugins() {
		List<Plugin> left = new ArrayList<>(Arrays.asList(pluginManager.getPlugins()));
		while (!left.isEmpty()) {
			Plugin next = left.get(0);
			for (Plugin p : left) {
				List<String> deps = new ArrayList<>(p.getDescription().getSoftDepend());
				deps.addAll(p.getDescription().getDepend());
				if (deps.stream().noneMatch(d -> left.stream().anyMatch(o -> o.getName().equals(d)))) {
					next = p;
					break;
				}
			}
			left.remove(next);
			pluginManager.enablePlugin(next);
		}
	}

	/** Disables every plugin, saves the worlds and waits for async tasks. */
	public void stop() throws InterruptedException {
		List<Plugin> plugins = Arrays.asList(pluginManager.getPlugins());
		Collections.reverse(plugins);
		for (Plugin p : plugins) pluginManager.disablePlugin(p);
		scheduler.awaitAsync();
		for (World w : worlds) w.save();
		print("Server stopped");
	}

	// ===== Players and commands =====

	public static UUID offlineId(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

	public Player join(String name) {
		Player p = getPlayerExact(name);
		if (p != null) return p;
		p = new Player(name, offlineId(name), worlds.get(0).getSpawnLocation(), ops.contains(name.toLowerCase()));
		synchronized (online) {
			online.put(name.toLowerCase(), p);
		}
		if (!name.equals(names.put(p.getUniqueId(), name))) try {
			Files.write(new File(dir, "usercache.txt").toPath(), (p.getUniqueId() + " " + name + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		PlayerJoinEvent e = new PlayerJoinEvent(p, name + " joined the game");
		pluginManager.callEvent(e);
		print(e.getJoinMessage());
		return p;
	}

	public void quit(Player p) {
		if (!p.isOnline()) return;
		PlayerQuitEvent e = new PlayerQuitEvent(p, p.getName() + " left the game");
		pluginManager.callEvent(e);
		synchronized (online) {
			online.remove(p.getName().toLowerCase());
		}
		p.setOffline();
		print(e.getQuitMessage());
	}

	public void op(String name) {
		ops.add(name.toLowerCase());
		Player p = getPlayerExact(name);
		if (p != null) p.setOp(true);
		print("Made " + name + " a server operator");
	}

	/** Fires the chat event and prints the line in the format the listeners left. */
	public void chat(Player p, String message) {
		AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(true, p, message, new HashSet<>(getOnlinePlayers()));
		pluginManager.callEvent(e);
		if (!e.isCancelled()) print(String.format(e.getFormat(), p.getDisplayName(), e.getMessage()));
	}

	/**
	 * Runs a command line as the sender: the first word names a plugin command or one of its
	 * aliases; a false answer prints the command's usage.
	 */
	public boolean dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		String label = words[0].toLowerCase();
		for (Plugin p : pluginManager.getPlugins()) {
			if (!p.isEnabled()) continue;
			for (PluginCommand cmd : ((JavaPlugin) p).getCommands().values()) {
				if (!cmd.getName().equals(label) && !cmd.getAliases().contains(label)) continue;
				try {
					if (!cmd.getExecutor().onCommand(sender, cmd, label, Arrays.copyOfRange(words, 1, words.length)) && !cmd.getUsage().isEmpty())
						for (String u : cmd.getUsage().replace("<command>", label).split("\n")) sender.sendMessage(u);
				} catch (Throwable t) {
					sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
					logger.log(Level.SEVERE, "Unhandled exception executing command '" + line + "' in plugin " + p.getName(), t);
				}
				return true;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) scheduler.tick();
	}

	// ===== What players do to the world =====

	public boolean breakBlock(Player p, Block b) {
		BlockBreakEvent e = new BlockBreakEvent(b, p);
		pluginManager.callEvent(e);
		if (e.isCancelled()) return false;
		print(p.getName() + " broke " + b);
		b.setType(Material.AIR);
		return true;
	}

	/** The block is placed first and put back when a listener cancels. */
	public boolean placeBlock(Player p, Block b, Material type) {
		BlockState replaced = b.getState();
		b.setType(type);
		BlockPlaceEvent e = new BlockPlaceEvent(b, replaced, b.getRelative(BlockFace.DOWN), new ItemStack(type), p, true);
		pluginManager.callEvent(e);
		if (e.isCancelled()) replaced.update(true);
		else print(p.getName() + " placed " + b);
		return !e.isCancelled();
	}

	/** A right click on a cake eats a slice, the seventh the last one. */
	public PlayerInteractEvent interact(Player p, Action action, Block b) {
		PlayerInteractEvent e = new PlayerInteractEvent(p, action, null, b, b == null ? null : BlockFace.UP);
		pluginManager.callEvent(e);
		if (!e.isCancelled() && action == Action.RIGHT_CLICK_BLOCK && b != null && b.getType() == Material.CAKE_BLOCK) {
			if (b.getData() >= 6) b.setType(Material.AIR);
			else b.setData((byte) (b.getData() + 1));
			print(p.getName() + " ate from the cake at " + b.getLocation());
		}
		return e;
	}

	/** A click on a slot of the open window takes its item into the other inventory. */
	public InventoryClickEvent click(Player p, int rawSlot) {
		InventoryView view = p.getOpenInventory();
		InventoryClickEvent e = new InventoryClickEvent(view, rawSlot);
		pluginManager.callEvent(e);
		ItemStack item = e.getCurrentItem();
		if (!e.isCancelled() && item != null) {
			e.getClickedInventory().setItem(e.getSlot(), null);
			(e.getClickedInventory() == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory()).addItem(item);
			print(p.getName() + " took " + item);
		}
		return e;
	}

	// ===== Server =====

	public Collection<? extends Player> getOnlinePlayers() {
		synchronized (online) {
			return new ArrayList<>(online.values());
		}
	}

	public Player getPlayerExact(String name) {
		synchronized (online) {
			return online.get(name.toLowerCase());
		}
	}

	/** The exact name, else the online name that starts with it and is closest in length. */
	public Player getPlayer(String name) {
		Player found = getPlayerExact(name);
		if (found != null) return found;
		for (Player p : getOnlinePlayers())
			if (p.getName().toLowerCase().startsWith(name.toLowerCase()) && (found == null || p.getName().length() < found.getName().length())) found = p;
		return found;
	}

	public Player getPlayer(UUID id) {
		for (Player p : getOnlinePlayers())
			if (p.getUniqueId().equals(id)) return p;
		return null;
	}

	/** An online player, else one who played here (any case), else a new one. */
	public OfflinePlayer getOfflinePlayer(String name) {
		Player p = getPlayerExact(name);
		if (p != null) return p;
		for (Map.Entry<UUID, String> e : names.entrySet())
			if (e.getValue().equalsIgnoreCase(name)) return new Offline(e.getKey(), e.getValue());
		return new Offline(offlineId(name), name);
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		Player p = getPlayer(id);
		return p != null ? p : new Offline(id, names.get(id));
	}

	private class Offline implements OfflinePlayer {
		private final UUID id;
		private final String name;

		Offline(UUID id, String name) {
			this.id = id;
			this.name = name;
		}

		public UUID getUniqueId() { return id; }

		public String getName() { return name; }

		public boolean isOnline() { return getPlayer() != null; }

		public Player getPlayer() { return HostServer.this.getPlayer(id); }
	}

	public PluginManager getPluginManager() { return pluginManager; }

	public BukkitScheduler getScheduler() { return scheduler; }

	public ServicesManager getServicesManager() { return services; }

	public Messenger getMessenger() { return messenger; }

	public List<World> getWorlds() { return new ArrayList<>(worlds); }

	public World getWorld(String name) {
		for (World w : worlds)
			if (w.getName().equals(name)) return w;
		return null;
	}

	/** Loads the world from its folder, or makes an empty one. */
	public World createWorld(WorldCreator creator) {
		World w = getWorld(creator.name());
		if (w != null) return w;
		w = new World(creator.name(), new File(dir, creator.name()));
		worlds.add(w);
		print("Loaded world " + w.getName());
		return w;
	}

	/** Refused while players are in the world; with save its blocks go into its folder. */
	public boolean unloadWorld(String name, boolean save) {
		World w = getWorld(name);
		if (w == null || !w.getPlayers().isEmpty()) return false;
		if (save) w.save();
		worlds.remove(w);
		print("Unloaded world " + name);
		return true;
	}

	public Inventory createInventory(InventoryHolder holder, int size, String title) { return new Inventory(holder, InventoryType.CHEST, size, title); }

	public Inventory createInventory(InventoryHolder holder, InventoryType type, String title) { return new Inventory(holder, type, type.getDefaultSize(), title); }

	public Merchant createMerchant(String title) { return new Merchant(title); }

	public ConsoleCommandSender getConsoleSender() { return console; }

	public Logger getLogger() { return logger; }
}
