/*
 * Caps how many left and right clicks per reset window each registered player may make. When the
 * plugin is running, the static block creates the player list, registers the listener and starts a
 * repeating task that empties both click counters. add and remove manage the players and their
 * limits. check counts each interact event against the limit and returns false when it cancels the
 * click.
 */
package me.ObsaZo.PointsAPI.ClickLimit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.ObsaZo.PointsAPI.Events.LimitClicksEvent;
import me.ObsaZo.PointsAPI.ObsaZo;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class ClickLimit implements Listener {

	/**
	 * Created only inside the static block, together with the listener and the reset task.
	 */
	static ArrayList<Player> active;
	static int resetseconds = 1;

	private static boolean init = false;

	/**
	 * Counts per player for the current window; a missing key means no click of that kind yet.
	 */
	private static Map<Player, Integer> cpsLeft = new HashMap<Player, Integer>();
	private static Map<Player, Integer> cpsRight = new HashMap<Player, Integer>();

	private static HashMap<Player, Integer> limits = new HashMap<Player, Integer>();

	static {
		if (!init) {

			if (ObsaZo.isPluginRunning()) {
				active = new ArrayList<Player>();
				Bukkit.getPluginManager().registerEvents(new ClickLimit(), ObsaZo.getPlugin());

				// Resets the click counters every resetseconds
				Bukkit.getScheduler().scheduleSyncRepeatingTask(ObsaZo.getPlugin(), new Runnable() {
					@Override
					public void run() {
						// Runs every resetseconds * 20 server ticks, which is 20 ticks with the
						// default of 1. Clearing both maps starts a new window for every player at
						// the same moment, so windows are not per player.
						cpsLeft.clear();
						cpsRight.clear();
					}
				}, 0L, resetseconds * 20);

				init = true;
			}
		}
	}

	public static void add(Player p) {
		add(p, 7);
	}

	/**
	 * Each player is listed once; calling this again for a listed player only replaces its limit.
	 */
	public static void add(Player p, int limit) {
		if (!active.contains(p)) active.add(p);
		limits.put(p, limit);
	}

	public static void remove(Player p) {
		// Counter entries are left in place and disappear at the next reset.
		active.remove(p);
		limits.remove(p);
	}

	@EventHandler
	static void checkCps(PlayerInteractEvent e) {
		check(e);
	}

	/**
	 * Returns false only when a click was blocked. The counter is raised while it is below the
	 * limit, so with limit 7, clicks 1 to 7 pass and click 8 fires LimitClicksEvent. If that event
	 * is cancelled, the click passes and the counter stays put.
	 */
	public static boolean check(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (active.contains(p)) {
			if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				if (cpsRight.get(p) != null) {
					// A blocked click does not raise the counter, so it stays at the limit until
					// the reset.
					if (cpsRight.get(p) >= limits.get(p)) {
						LimitClicksEvent event = new LimitClicksEvent(p, limits.get(p), ClickType.RIGHTCLICK);
						Bukkit.getPluginManager().callEvent(event);
						if(!event.isCancelled()) {
							e.setCancelled(true);
							return false;
						}
					} else
						cpsRight.put(p, cpsRight.get(p) + 1);
				} else {
					// The first click in a window stores 1 instead of incrementing, and this check
					// is not run for it.
					cpsRight.put(p, 1);
				}
			} else if (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) {
				if (cpsLeft.get(p) != null) {
					if (cpsLeft.get(p) >= limits.get(p)) {
						LimitClicksEvent event = new LimitClicksEvent(p, limits.get(p), ClickType.LEFTCLICK);
						Bukkit.getPluginManager().callEvent(event);
						if(!event.isCancelled()) {
							e.setCancelled(true);
							return false;
						}
					} else
						cpsLeft.put(p, cpsLeft.get(p) + 1);
				} else {
					cpsLeft.put(p, 1);
				}
			}

		}
		return true;
	}
}
