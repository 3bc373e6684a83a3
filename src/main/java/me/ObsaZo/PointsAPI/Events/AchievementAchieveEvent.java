package me.ObsaZo.PointsAPI.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * An Event, which gets called, when a player should get an achievement.
 *
 */
public class AchievementAchieveEvent extends Event implements Cancellable {

	/**
	 * Cancelling leaves the achievement unstored and gives no reward.
	 */
	private static final HandlerList handlers = new HandlerList();

	private boolean cancelled;

	private Player player;
	private int id;

	public AchievementAchieveEvent(Player player, int id) {
		this.player = player;
		this.id = id;
	}

	/**
	 * @return The player, which should get the achievement
	 */
	public Player getPlayer() {
		return this.player;
	}

	/**
	 * @return The id of the achievement
	 */
	public int getId() {
		return this.id;
	}

	@Override
	public boolean isCancelled() {
		return this.cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
