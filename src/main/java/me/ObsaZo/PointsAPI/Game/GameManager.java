package me.ObsaZo.PointsAPI.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds every game created, in the order of creation.
 */
public class GameManager {
	private static List<GameAPI> games = new ArrayList<GameAPI>();

	static void register(GameAPI game) {
		games.add(game);
	}

	public static List<GameAPI> getGames() {
		return games;
	}
}
