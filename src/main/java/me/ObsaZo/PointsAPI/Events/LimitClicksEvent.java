package me.ObsaZo.PointsAPI.Events;

import me.ObsaZo.PointsAPI.ClickLimit.ClickType;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * An Event, which gets called, when a player reach the {@link me.ObsaZo.PointsAPI.ClickLimit.ClickLimit}.
 *
 */
public class LimitClicksEvent extends Event implements Cancellable {

	/**
	 * ClickLimit fires this when a click would take a counter above the limit.
	 */
	private static final HandlerList handlers = new HandlerList();

	private boolean cancelled;

	private Player player;
	private int limit;
	private ClickType clickType;

	public LimitClicksEvent(Player player, int limit, ClickType clickType) {
		this.player = player;
		this.limit = limit;
		this.clickType = clickType;
	}

	/**
	 * @return The Clicktype, the player reach its cps limit
	 */
	public ClickType getClickType() {
		return clickType;
	}

	/**
	 * @return The player, which reached the limit
	 */
	public Player getPlayer() {
		return this.player;
	}

	/**
	 * @return The clicklimit (in cps)
	 */
	public int getLimit() {
		// A click that would go above this number triggers, e.g. limit 7 triggers on the eighth
		// click in a window.
		return this.limit;
	}

	@Override
	public boolean isCancelled() {
		return this.cancelled;
	}

	/**
	 * Cancelling lets the click through and leaves the counter unchanged. If not cancelled,
	 * ClickLimit cancels the interaction.
	 */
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
