/*
 * Restores a saved arena volume in batches spread over server ticks. Each run asks the volume to
 * reset a section of size speed, starting at the completed count, from a zone database connection.
 * It then reports the percentage done and schedules a shallow clone of itself one tick later. Once
 * all saved blocks are done, it reports the elapsed time and closes the connection.
 */
package me.ObsaZo.PointsAPI.Mapreset.AreaReset;

import java.sql.Connection;
import java.sql.SQLException;

import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;
import me.ObsaZo.PointsAPI.Mapreset.ResetCallback;
import me.ObsaZo.PointsAPI.ObsaZo;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

public class PartitialArenaResetJob extends BukkitRunnable implements Cloneable {

	public static final int JOB_INTERVAL = 1;
	private final String name;
	private final ArenaVolume volume;
	private final int speed;
	private final int total;
	private final ResetCallback callback;
	
	/**
	 * Sized from the volume's dimensions and handed to every resetSection call; the shallow clones
	 * share this one array.
	 */
	boolean[][][] changes;
	private long starttime = System.currentTimeMillis();
	private int completed = 0;
	private Connection conn;
	private int totalRows = 0;
	
	public PartitialArenaResetJob(ArenaVolume volume, String name, int speed, ResetCallback callback) throws SQLException {
		this.name = name;
		this.volume = volume;
		this.speed = speed;
		this.callback = callback;
		total = volume.getTotalSavedBlocks();
		
		changes = new boolean[volume.getSizeX()][volume.getSizeY()][volume.getSizeZ()];
	}

	@Override
	public void run() {
		try {
			// The connection opens on the first run and reopens if it was closed; clones copy the
			// field, so later runs reuse it.
			if (conn == null || conn.isClosed()) {
				conn = ZoneVolumeMapper.getZoneConnection(volume, name, volume.getWorld());
			}
			if (completed >= total) {
				if(doneAir()){
					callback.finish(System.currentTimeMillis() - starttime);
					conn.close();
				} else Bukkit.getScheduler().runTaskLater(ObsaZo.getPlugin(), clone(), JOB_INTERVAL);
			} else {
				int rows = volume.resetSection(conn, completed, speed, changes);
				completed+=rows;
				// Rounds the percentage to two decimals; for example, 1234 of 5000 gives 24.68.
				double progress = Math.round((double) completed / total * 10000D) / 100D;
				callback.progressUpdate(progress);
				totalRows+=rows;
				// A clone is scheduled because a BukkitRunnable instance can be scheduled only
				// once; the clone carries completed forward.
				Bukkit.getScheduler().runTaskLater(ObsaZo.getPlugin(), clone(), JOB_INTERVAL);
			}
		} catch (SQLException e) {
			// No further run is scheduled after a failure, so the reset stops here.
			ExceptionLogger.log(e);
			callback.fail("Could not reset the saved blocks: " + e.getMessage());
			try {
				if (conn != null) conn.close();
			} catch (SQLException e1) {
				ExceptionLogger.log(e1);
			}
		}
	}
	
	@Override
	protected PartitialArenaResetJob clone() {
		try {
		    return (PartitialArenaResetJob) super.clone();
		} catch (CloneNotSupportedException e) {
		    throw new Error(e); // should not happen
		}
	}

	private boolean doneAir() {
		return true;
	}
}
