/*
 * Example plugin that wires one Arena into the library and exposes library calls as /minigame
 * subcommands. onEnable registers default texts, starts the library's parts and creates the Arena.
 * The GameAPI constructor adds the Arena to GameManager. The join and leave handlers keep the
 * Arena's player list in step with game events and cap it at MAX_PLAYERS. onCommand picks a
 * subcommand by name and argument count and runs it against the Arena or a named player.
 */
package me.QuaroLio.MiniGame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.ObsaZo.PointsAPI.Achievements.Achievements;
import me.ObsaZo.PointsAPI.BungeeCord.BungeeCord;
import me.ObsaZo.PointsAPI.BungeeCord.Server;
import me.ObsaZo.PointsAPI.ClickLimit.ClickLimit;
import me.ObsaZo.PointsAPI.Config.Config;
import me.ObsaZo.PointsAPI.Events.PlayerJoinGameEvent;
import me.ObsaZo.PointsAPI.Events.PlayerLeaveGameEvent;
import me.ObsaZo.PointsAPI.Game.GameAPI;
import me.ObsaZo.PointsAPI.Language.Language;
import me.ObsaZo.PointsAPI.Language.Messages;
import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;
import me.ObsaZo.PointsAPI.Mapreset.ResetCallback;
import me.ObsaZo.PointsAPI.Mapreset.ResetManager;
import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.Statistics.Statistics;
import me.ObsaZo.PointsAPI.VIPHide.Hide;
import me.ObsaZo.PointsAPI.VillagerShop.VillagerShop;
import me.ObsaZo.PointsAPI.WorldBorder.WorldBorder;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * An example minigame on the library that PointsAPI bundles and has enabled already: one game in
 * the world "world", and the command /minigame with a line for each call of the library.
 */
public class MiniGame extends JavaPlugin implements Listener {

	/** Joins past this many players are cancelled. */
	static final int MAX_PLAYERS = 2;

	/**
	 * Its corners start null, so getRegion returns null until the corners command sets both.
	 */
	static class Arena extends GameAPI {
		Location one, two;
		/**
		 * Mutable, since onJoin and onLeave add and remove through getPlayers.
		 */
		final List<Player> players = new ArrayList<>();

		public String getName() { return "arena"; }

		public List<Location> getSpawns() { return Collections.singletonList(Bukkit.getWorld("world").getSpawnLocation()); }

		/**
		 * Any pos other than 1 gives corner two, so 0 or 3 also returns two.
		 */
		public Location getPosition(int pos) { return pos == 1 ? one : two; }

		public List<Player> getPlayers() { return players; }
	}

	private Arena game;

	@Override
	public void onEnable() {
		// The language named in the config, created empty when no file for it was loaded.
		Language language = Messages.getLanguage(Config.getConfig().getString("language"));
		Messages.register(language, "holo.games", "Games: {0}");
		// Texts for achievements 1 to 27, matching initializeAchievements(27) below; register
		// keeps any text a language file already gave.
		for (int i = 1; i <= 27; i++) {
			Messages.register(language, "ach_" + i, "Achievement " + i);
			// Achievement 27's description points at achievement 26; the others get a step number,
			// e.g. achd_5 is "Step 5 of the minigame".
			Messages.register(language, "achd_" + i, i == 27 ? "Unlock achievement 26" : "Step " + i + " of the minigame");
		}
		ObsaZo.initializeStatistics("Kills", "Deaths", "games");
		ObsaZo.initializeAchievements(27);
		ObsaZo.initializeTop10();
		ObsaZo.initializeReset();
		ObsaZo.initializeSlack();
		// If this is the first game registered, BungeeCordListener joins and leaves players
		// through it.
		game = new Arena();
		ObsaZo.initializeGameSystem();
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	@Override
	public void onDisable() {
		ObsaZo.disable();
	}

	@EventHandler
	public void onJoin(PlayerJoinGameEvent e) {
		// The count is taken before adding, so with MAX_PLAYERS 2 a third join is cancelled; under
		// BungeeCord that cancel kicks the player.
		if (e.getGame().getPlayerAmount() >= MAX_PLAYERS) {
			e.setCancelled(true);
			return;
		}
		e.getGame().getPlayers().add(e.getPlayer());
		// Counts a game played only once the join was accepted.
		Statistics.addValue("games", e.getPlayer());
	}

	@EventHandler
	public void onLeave(PlayerLeaveGameEvent e) {
		e.getGame().getPlayers().remove(e.getPlayer());
	}

	@Override
	public boolean onCommand(final CommandSender sender, Command command, String label, String[] args) {
		// Returning false lets Bukkit show the usage.
		if (args.length == 0) return false;
		try {
			// The second argument names the target player; with fewer arguments, or a name not
			// online, p is null.
			Player p = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
			// Reports save and reset results to whoever typed the command; progress updates are
			// ignored.
			ResetCallback callback = new ResetCallback() {
				public void finish(float time) { sender.sendMessage(args[0] + " finished in " + time + " ms"); }

				public void fail(String reason) { sender.sendMessage(args[0] + " failed: " + reason); }

				public void progressUpdate(double done) {
				}
			};
			// The key is the lower-cased subcommand plus the argument count, e.g. "Kill a b" gives
			// "kill 3", so a wrong count falls to default.
			switch (args[0].toLowerCase() + " " + args.length) {
			case "corners 7":
				// Arguments 2 to 7 are block coordinates of the two corners in world "world"; a
				// non-number throws into the catch below.
				game.one = new Location(Bukkit.getWorld("world"), Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
				game.two = new Location(Bukkit.getWorld("world"), Integer.parseInt(args[4]), Integer.parseInt(args[5]), Integer.parseInt(args[6]));
				ResetManager.updateVolume(game);
				break;
			case "save 1":
			// save takes an optional player name; without one p is null.
			case "save 2": ResetManager.save(callback, p, game); break;
			case "reset 1": ResetManager.reset(callback, game); break;
			case "startlog 1": ResetManager.startLogging(game); break;
			case "stoplog 1": ResetManager.stopLogging(game); break;
			case "kill 3":
				Statistics.addValue("Kills", p);
				// The first named player gets a kill, the second a death.
				Statistics.addValue("Deaths", Bukkit.getPlayer(args[2]));
				break;
			case "achieve 3": Achievements.giveAchievement(p, Integer.parseInt(args[2])); break;
			case "menu 2": Achievements.open(p); break;
			case "border 3": WorldBorder.displayBorder(p.getLocation(), Double.parseDouble(args[2]), p); break;
			case "unborder 2": WorldBorder.removeBorder(p); break;
			case "shop 2":
				VillagerShop shop = new VillagerShop("Shop");
				shop.addTrade(new ItemStack(Material.EMERALD), null, new ItemStack(Material.DIAMOND));
				shop.addTrade(new ItemStack(Material.IRON_INGOT, 3), new ItemStack(Material.STICK), new ItemStack(Material.APPLE));
				shop.open(p);
				break;
			case "hide 2": Hide.toggle(p); break;
			case "limit 3": ClickLimit.add(p, Integer.parseInt(args[2])); break;
			case "unlimit 2": ClickLimit.remove(p); break;
			case "send 3": BungeeCord.sendPlayer(p, BungeeCord.getServer(args[2])); break;
			case "kick 3": BungeeCord.kickPlayer(p, args[2]); break;
			case "servers 1": BungeeCord.updateServers(); break;
			case "count 2":
				Server server = BungeeCord.getServer(args[1]);
				if (server == null) sender.sendMessage("No server " + args[1] + " is known yet");
				else sender.sendMessage(args[1] + " has " + server.getPlayerCount() + " players");
				break;
			// Unknown subcommand or wrong argument count.
			default: return false;
			}
		} catch (Exception e) {
			ExceptionLogger.log(e);
			sender.sendMessage("The command failed: " + e);
		}
		return true;
	}
}
