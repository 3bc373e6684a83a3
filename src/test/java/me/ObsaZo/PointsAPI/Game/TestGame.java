/*
 * A minimal GameAPI for tests, with a name, a player list, no spawns and two public corner
 * positions that tests may change or set to null. getPosition returns one for 1 and two for any
 * other number.
 */
package me.ObsaZo.PointsAPI.Game;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class TestGame extends GameAPI {
	private final String name;
	public Location one, two;
	public final List<Player> players = new ArrayList<>();

	public TestGame(String name, Location one, Location two) {
		this.name = name;
		this.one = one;
		this.two = two;
	}

	public String getName() { return name; }

	public List<Location> getSpawns() { return new ArrayList<>(); }

	public Location getPosition(int pos) { return pos == 1 ? one : two; }

	public List<Player> getPlayers() { return players; }
}
