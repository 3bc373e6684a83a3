package me.ObsaZo.PointsAPI.ClickLimit;

/**
 * Tells a LimitClicksEvent listener which button hit the limit.
 */
public enum ClickType {

	/**
	 * If the player right-clicks
	 */
	RIGHTCLICK,
	/**
	 * If the player left-clicks
	 */
	LEFTCLICK;
	
}
