/*
 * Builds and tracks walls showing the ten highest point totals: four rows of five blocks, skulls
 * on the top and bottom rows and signs on the two middle rows, stepping along the facing direction
 * from a base location. Places 0–4 use the first skull and sign rows, places 5–9 the second sign
 * and last skull rows. Building a wall places its blocks at once; save gives it an id under top in
 * the shared data config, load rebuilds saved walls and remove clears them.
 */
package me.ObsaZo.PointsAPI.Top10;

import java.util.ArrayList;
import java.util.UUID;

import me.ObsaZo.PointsAPI.Config.Config;
import me.ObsaZo.PointsAPI.Config.SimpleConfig;
import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;
import me.ObsaZo.PointsAPI.Logger.MessageLogger;
import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.Points.PointsManager;
import me.ObsaZo.PointsAPI.Statistics.Statistics;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.util.Vector;

public class Top10 {

	/**
	 * Walls currently shown; getTop10 and the command search it by id.
	 */
	public static ArrayList<Top10> top10s = new ArrayList<Top10>();

	private static SimpleConfig cfg;

	private Location loc;
	private BlockFace direction;
	private ArrayList<UUID> sorted;
	private String id;

	/**
	 * Only the four horizontal faces pass. update runs at once, so constructing a wall changes the
	 * world and replaces sorted with a fresh ranking.
	 */
	public Top10(Location loc, BlockFace direction, ArrayList<UUID> sorted) {

		if (loc == null || direction == null) {
			throw new NullPointerException("Location or Direction can't be null");
		} else {
			if (direction != BlockFace.NORTH && direction != BlockFace.EAST && direction != BlockFace.SOUTH && direction != BlockFace.WEST) {
				throw new IllegalArgumentException("Direction must be NORTH, EAST, SOUTH or WEST");
			}
		}

		this.loc = loc;
		this.direction = direction;
		this.sorted = sorted;

		update();

	}

	public static Top10 getTop10(String id) {
		for (Top10 t : top10s) {
			if (t.getID().equalsIgnoreCase(id)) {
				return t;
			}
		}

		return null;
	}

	public static void load() {
		if (ObsaZo.getMainCommand() == null) {
			MessageLogger.log("No main command set, could not initialize Top10 command", true);
		} else {
			ObsaZo.getMainCommand().registerSubCommand("top", new Top10Command());
		}

		cfg = Config.registerConfig("data");

		// An entry whose location or direction is null is deleted; a bad direction name makes
		// valueOf throw, which is logged and also deletes the entry.
		if (cfg.contains("top")) {
			for (String key : cfg.getConfigurationSection("top").getKeys(false)) {
				try {
					Location loc = (Location) cfg.get("top." + key + ".loc");
					BlockFace direction = BlockFace.valueOf(cfg.getString("top." + key + ".direction"));

					if (loc == null || direction == null) {
						cfg.set("top." + key, null);
						continue;
					}

					// The id is set after construction, since the constructor takes none.
					Top10 t = new Top10(loc, direction, Statistics.getSorted());
					t.setID(key);
					top10s.add(t);

				} catch (Exception e) {
					ExceptionLogger.log(e);
					cfg.set("top." + key, null);
					cfg.saveConfig();
				}
			}
		}
	}

	/**
	 * Re-reads the ranking and redraws all twenty blocks; call again to refresh after points
	 * change.
	 */
	public void update() {
		this.sorted = Statistics.getSorted();

		// place is the 0-based place shown by each block. getAddition maps row r to a y offset of 1 -
		// r, so rows 1–4 sit at y 0 to -3.
		int place = 0;

		for (int i = 1; i <= 5; i++) {
			setSkull(loc.clone().add(getAddition(i, 1)).getBlock(), place);

			place++;
		}

		place = 0;

		for (int i = 1; i <= 5; i++) {
			setSign(loc.clone().add(getAddition(i, 2)).getBlock(), place);
			place++;
		}

		// place carries on from 5, so this sign row shows places 5–9 under the first row's 0–4.
		for (int i = 1; i <= 5; i++) {
			setSign(loc.clone().add(getAddition(i, 3)).getBlock(), place);
			place++;
		}

		place = 5;

		for (int i = 1; i <= 5; i++) {
			setSkull(loc.clone().add(getAddition(i, 4)).getBlock(), place);
			place++;
		}
	}

	/**
	 * Takes the lowest free id from 1: with top.1 and top.3 stored it picks 2. The direction is
	 * stored by name so load can read it back with valueOf.
	 */
	public int save() {
		int id = 1;

		while (cfg.contains("top." + id)) {
			id++;
		}

		cfg.set("top." + id + ".loc", loc);
		cfg.set("top." + id + ".direction", direction.name());
		cfg.saveConfig();

		setID(id + "");

		return id;
	}

	/**
	 * Unregisters the wall, deletes its config entry and sets all twenty blocks to air, using the
	 * same offsets as update.
	 */
	public void remove() {
		top10s.remove(this);

		cfg.set("top." + id, null);
		cfg.saveConfig();

		for (int i = 1; i <= 5; i++) {
			setAir(loc.clone().add(getAddition(i, 1)).getBlock());
		}

		for (int i = 1; i <= 5; i++) {
			setAir(loc.clone().add(getAddition(i, 2)).getBlock());
		}

		for (int i = 1; i <= 5; i++) {
			setAir(loc.clone().add(getAddition(i, 3)).getBlock());
		}

		for (int i = 1; i <= 5; i++) {
			setAir(loc.clone().add(getAddition(i, 4)).getBlock());
		}
	}

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	private void setAir(Block b) {
		b.setType(Material.AIR);
	}

	@SuppressWarnings("deprecation")
	private void setSkull(Block b, int place) {
		if (b != null) {
			b.setType(Material.SKULL);
			b.setData(getSkullData());
			if (b.getState() instanceof Skull) {
				Skull s = (Skull) b.getState();
				s.setRotation(getBlockFace());
				s.setSkullType(SkullType.PLAYER);

				// Places beyond the number of ranked players get a fixed placeholder owner.
				if (sorted.size() > place) {
					UUID id = sorted.get(place);
					s.setOwner(Bukkit.getOfflinePlayer(id).getName());
				} else {
					s.setOwner("ExamplePlayer");
				}

				s.update();
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void setSign(Block b, int place) {
		if (b != null) {
			b.setType(Material.WALL_SIGN);
			b.setData(getSkullData());
			if (b.getState() instanceof Sign) {
				Sign s = (Sign) b.getState();
				s.setLine(0, "#" + (place + 1));

				if (sorted.size() > place) {
					UUID id = sorted.get(place);
					s.setLine(1, Bukkit.getOfflinePlayer(id).getName());
					s.setLine(2, Statistics.getPoints(id) + " " + PointsManager.getCurrency(null, Statistics.getPoints(id)));
					// The games value goes through getStatistic, so a missing statistic shows 0
					// Games; only exactly 1 takes the singular.
					s.setLine(3, Statistics.getValue("games", id) + " " + (Statistics.getValue("games", id) == 1 ? "Game" : "Games"));
				} else {
					s.setLine(1, "");
					s.setLine(2, "");
					s.setLine(3, "");
				}

				s.update();
			}
		}
	}

	/**
	 * The rotation is the facing turned a quarter clockwise, e.g. EAST gives SOUTH; the
	 * constructor's check keeps the default unreached.
	 */
	private BlockFace getBlockFace() {
		switch (direction) {
		case EAST:
			return BlockFace.SOUTH;
		case NORTH:
			return BlockFace.EAST;
		case SOUTH:
			return BlockFace.WEST;
		case WEST:
			return BlockFace.NORTH;
		default:
			break;
		}

		return BlockFace.NORTH;
	}

	@SuppressWarnings("deprecation")
	private byte getSkullData() {
		switch (direction) {
		case EAST:
			return 3;
		case NORTH:
			return 5;
		case SOUTH:
			return 4;
		case WEST:
			return 2;
		default:
			break;
		}

		return 5;
	}

	/**
	 * multiplier steps along the facing: EAST, column 3, row 2 gives (3, -1, 0).
	 */
	private Vector getAddition(int multiplier, int row) {
		int x = 0;
		int z = 0;
		switch (direction) {
		case EAST:
			x = 1;
			z = 0;
			break;
		case NORTH:
			x = 0;
			z = -1;
			break;
		case SOUTH:
			x = 0;
			z = 1;
			break;
		case WEST:
			x = -1;
			z = 0;
			break;
		default:
			break;

		}

		x *= multiplier;
		z *= multiplier;

		row *= -1;
		row++;

		return new Vector(x, row, z);
	}

	public Location getLocation() {
		return loc;
	}

	public BlockFace getDirection() {
		return direction;
	}

}
