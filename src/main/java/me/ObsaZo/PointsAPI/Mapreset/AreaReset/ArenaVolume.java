package me.ObsaZo.PointsAPI.Mapreset.AreaReset;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import me.ObsaZo.PointsAPI.Config.Config;
import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;
import me.ObsaZo.PointsAPI.Mapreset.ResetCallback;
import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.Regions.Region;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * The area of a game, saved to and reset from the zone file named after the game.
 */
public class ArenaVolume extends Volume {

	public ArenaVolume(String name) {
		super(name);
	}

	/**
	 * Orders the corners, so corner one is the lowest (north-west) and corner two the highest
	 * (south-east) block.
	 */
	public void loadCorners() {
		Location low = new Location(getWorld(), getMinX(), getMinY(), getMinZ());
		setCornerTwo(new Location(getWorld(), getMaxX(), getMaxY(), getMaxZ()));
		setCornerOne(low);
	}

	public void saveBlocks() {
		new ArenaVolumeSaveJob(this, getName()).run();
	}

	/**
	 * @return true if the zone file holds saved blocks
	 */
	public boolean isSaved() {
		if (!ZoneVolumeMapper.getFile(getName()).exists()) return false;
		try {
			return getTotalSavedBlocks() > 0;
		} catch (SQLException e) {
			ExceptionLogger.log(e);
			return false;
		}
	}

	public int getTotalSavedBlocks() throws SQLException {
		try (Connection conn = ZoneVolumeMapper.getZoneConnection(this, getName(), getWorld());
				ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM blocks")) {
			return rs.getInt(1);
		}
	}

	/**
	 * Goes through the saved blocks from row start on and writes back those that differ from the
	 * world, until speed blocks are written; each written block is marked in changes (indices
	 * relative to the lowest corner).
	 * 
	 * @return The number of rows gone through
	 */
	public int resetSection(Connection conn, int start, int speed, boolean[][][] changes) throws SQLException {
		int rows = 0;
		int written = 0;
		try (PreparedStatement st = conn.prepareStatement("SELECT * FROM blocks ORDER BY rowid LIMIT -1 OFFSET ?")) {
			st.setInt(1, start);
			ResultSet rs = st.executeQuery();
			while (written < speed && rs.next()) {
				rows++;
				Block b = restore(rs);
				if (b == null) continue;
				changes[b.getX() - getMinX()][b.getY() - getMinY()][b.getZ() - getMinZ()] = true;
				written++;
			}
		}
		return rows;
	}

	/**
	 * Resets the blocks over several ticks, reset-speed blocks per tick.
	 */
	public void resetBlocksAsJob(ResetCallback callback) {
		Config.getConfig().check("reset-speed", 3000);
		try {
			new PartitialArenaResetJob(this, getName(), Config.getConfig().getInt("reset-speed"), callback).runTask(ObsaZo.getPlugin());
		} catch (SQLException e) {
			ExceptionLogger.log(e);
			callback.fail("Could not read the saved blocks: " + e.getMessage());
		}
	}

	/**
	 * Removes every entity inside the volume except players.
	 */
	public void resetEntities() {
		Region region = new Region(getCornerOne(), getCornerTwo());
		for (Entity e : getWorld().getEntities())
			if (!(e instanceof Player) && region.contains(e.getLocation())) e.remove();
	}
}
