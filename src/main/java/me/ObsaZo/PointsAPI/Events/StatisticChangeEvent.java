package me.ObsaZo.PointsAPI.Events;

import me.ObsaZo.PointsAPI.Statistics.Statistic;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * An Event, which gets called, when a
 * {@link Statistic} of a player should get changed.
 * 
 */
public class StatisticChangeEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();

	private boolean cancelled;

	private Player player;
	private Statistic statistic;
	private int newvalue;

	/**
	 * Only the new value is stored; the old value is read live from the statistic.
	 */
	public StatisticChangeEvent(Player player, Statistic statistic, int newvalue) {
		this.player = player;
		this.statistic = statistic;
		this.newvalue = newvalue;
	}

	/**
	 * @return The player, which statistic should get changed
	 */
	public Player getPlayer() {
		return this.player;
	}

	/**
	 * @return The statistic, which should get changed
	 */
	public Statistic getStatistic() {
		return this.statistic;
	}

	/**
	 * @return The old stastic score
	 */
	public int getOldValue() {
		// Reads the statistic at call time, so it gives the old score only before the new value is
		// stored. After that it returns the new score.
		return this.statistic.get(this.player);
	}

	/**
	 * @return The new statistic score, which should get set
	 */
	public int getNewValue() {
		return this.newvalue;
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
