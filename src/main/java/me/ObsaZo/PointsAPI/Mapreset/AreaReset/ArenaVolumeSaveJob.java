/*
 * Runs a save of a volume's blocks under a zone name as a Bukkit scheduler task, so the save can
 * go through the scheduler.
 */
package me.ObsaZo.PointsAPI.Mapreset.AreaReset;

import java.sql.SQLException;

import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;

import org.bukkit.scheduler.BukkitRunnable;

public class ArenaVolumeSaveJob extends BukkitRunnable {

	private final Volume volume;
	private final String zoneName;

	public ArenaVolumeSaveJob(Volume volume, String zoneName) {
		this.volume = volume;
		this.zoneName = zoneName;
	}

	@Override
	public void run() {
		try {
			ZoneVolumeMapper.save(volume, zoneName);
		} catch (SQLException ex) {
			// run cannot throw checked exceptions, so a failed save only reaches the log and the
			// caller gets no signal.
			ExceptionLogger.log(ex);
		}
	}
}
