package me.ObsaZo.PointsAPI.Mapreset.AreaReset;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import me.ObsaZo.PointsAPI.ObsaZo;

import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * Stores the blocks of a volume in one SQLite file per zone: plugins/NAME/dat/ZONE.sl3, table
 * blocks (x, y, z, type, data, biome) with absolute coordinates, lowest layer first.
 */
@SuppressWarnings("deprecation")
public class ZoneVolumeMapper {

	static File getFile(String zone) {
		return new File(ObsaZo.getPlugin().getDataFolder(), "dat/" + zone + ".sl3");
	}

	/**
	 * Opens the zone file, creating its folders and the blocks table when missing.
	 */
	public static Connection getZoneConnection(Volume volume, String zone, World world) throws SQLException {
		File file = getFile(zone);
		file.getParentFile().mkdirs();
		Connection conn = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
		conn.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS blocks (x INTEGER, y INTEGER, z INTEGER, type TEXT, data INTEGER, biome TEXT)");
		return conn;
	}

	/**
	 * Saves every block of the volume, replacing an older save in one transaction.
	 */
	public static void save(Volume volume, String zone) throws SQLException {
		try (Connection conn = getZoneConnection(volume, zone, volume.getWorld())) {
			conn.setAutoCommit(false);
			conn.createStatement().executeUpdate("DELETE FROM blocks");
			PreparedStatement st = conn.prepareStatement("INSERT INTO blocks (x, y, z, type, data, biome) VALUES (?, ?, ?, ?, ?, ?)");
			for (int y = volume.getMinY(); y <= volume.getMaxY(); y++)
				for (int x = volume.getMinX(); x <= volume.getMaxX(); x++)
					for (int z = volume.getMinZ(); z <= volume.getMaxZ(); z++) {
						Block b = volume.getWorld().getBlockAt(x, y, z);
						st.setInt(1, x);
						st.setInt(2, y);
						st.setInt(3, z);
						st.setString(4, b.getType().name());
						st.setByte(5, b.getData());
						st.setString(6, b.getBiome().name());
						st.addBatch();
					}
			st.executeBatch();
			conn.commit();
		}
	}
}
