/*
 * Records what a save or reset reports: every progress value in order, the failure reason, and the
 * finish time, which stays -1 until finish runs. onProgress lets a test act on each progress
 * update.
 */
package me.ObsaZo.PointsAPI.Mapreset;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleConsumer;

class Recorder implements ResetCallback {
	final List<Double> progress = new ArrayList<>();
	String failed;
	float time = -1;
	DoubleConsumer onProgress = d -> {};

	public void finish(float time) { this.time = time; }

	public void fail(String reason) { failed = reason; }

	public void progressUpdate(double done) {
		progress.add(done);
		onProgress.accept(done);
	}
}
