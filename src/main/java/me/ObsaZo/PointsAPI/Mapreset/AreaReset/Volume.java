package me.ObsaZo.PointsAPI.Mapreset.AreaReset;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;
import me.ObsaZo.PointsAPI.Mapreset.ResetCallback;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;

/**
 * A named box of blocks between two corners; its saved blocks live in the zone file of the same
 * name (see {@link ZoneVolumeMapper}).
 */
@SuppressWarnings("deprecation")
public class Volume {
	private final String name;
	private Location cornerOne;
	private Location cornerTwo;

	public Volume(String name) {
		this.name = name;
	}

	public String getName() { return name; }

	/**
	 * @return The world of corner one, null while it is not set
	 */
	public World getWorld() { return cornerOne == null ? null : cornerOne.getWorld(); }

	public Location getCornerOne() { return cornerOne; }
	public Location getCornerTwo() { return cornerTwo; }
	public void setCornerOne(Location loc) { cornerOne = loc; }
	public void setCornerTwo(Location loc) { cornerTwo = loc; }
	public boolean hasTwoCorners() { return cornerOne != null && cornerTwo != null; }

	public int getMinX() { return Math.min(cornerOne.getBlockX(), cornerTwo.getBlockX()); }
	public int getMinY() { return Math.min(cornerOne.getBlockY(), cornerTwo.getBlockY()); }
	public int getMinZ() { return Math.min(cornerOne.getBlockZ(), cornerTwo.getBlockZ()); }
	public int getMaxX() { return Math.max(cornerOne.getBlockX(), cornerTwo.getBlockX()); }
	public int getMaxY() { return Math.max(cornerOne.getBlockY(), cornerTwo.getBlockY()); }
	public int getMaxZ() { return Math.max(cornerOne.getBlockZ(), cornerTwo.getBlockZ()); }

	/** Sizes count both edges, e.g. corners at x 2 and 4 give 3. */
	public int getSizeX() { return getMaxX() - getMinX() + 1; }
	public int getSizeY() { return getMaxY() - getMinY() + 1; }
	public int getSizeZ() { return getMaxZ() - getMinZ() + 1; }

	/**
	 * Puts every saved block back at once, then passes the milliseconds taken to the callback.
	 */
	public void resetBlocks(ResetCallback callback) {
		long start = System.currentTimeMillis();
		try (Connection conn = ZoneVolumeMapper.getZoneConnection(this, name, getWorld());
				ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM blocks ORDER BY rowid")) {
			while (rs.next()) restore(rs);
		} catch (SQLException e) {
			ExceptionLogger.log(e);
			callback.fail("Could not read the saved blocks: " + e.getMessage());
			return;
		}
		callback.finish(System.currentTimeMillis() - start);
	}

	/**
	 * Writes the saved block of the current row back, if it differs from the world.
	 * 
	 * @return The block written, null if it already matched
	 */
	protected Block restore(ResultSet rs) throws SQLException {
		Block b = getWorld().getBlockAt(rs.getInt("x"), rs.getInt("y"), rs.getInt("z"));
		Material type = Material.valueOf(rs.getString("type"));
		byte data = rs.getByte("data");
		Biome biome = Biome.valueOf(rs.getString("biome"));
		if (b.getType() == type && b.getData() == data && b.getBiome() == biome) return null;
		// The type goes first, so setting it cannot overwrite the restored data.
		b.setType(type);
		b.setData(data);
		b.setBiome(biome);
		return b;
	}
}
