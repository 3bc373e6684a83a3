/*
 * Defers a volume's block reset as a Runnable, passing the callback through so the volume itself
 * reports the finish or failure.
 */
package me.ObsaZo.PointsAPI.Mapreset.AreaReset;

import me.ObsaZo.PointsAPI.Mapreset.ResetCallback;

public class BlockResetJob implements Runnable {

	private final Volume volume;
	private final ResetCallback callback;
	
	public BlockResetJob(Volume volume, ResetCallback callback) {
		this.volume = volume;
		this.callback = callback;
	}

	@Override
	public void run() {
		volume.resetBlocks(callback);
	}
}
