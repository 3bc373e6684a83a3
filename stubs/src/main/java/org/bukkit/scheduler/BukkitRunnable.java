// Stand-in for the Bukkit 1.12 API (org.bukkit.scheduler): a runnable that schedules and cancels itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public synchronized void cancel() {
		if (task == null) throw new IllegalStateException("Not scheduled yet");
		task.cancel();
	}

	private BukkitTask setup(BukkitTask t) {
		task = t;
		return t;
	}

	private void check() {
		if (task != null) throw new IllegalStateException("Already scheduled as " + task.getTaskId());
	}

	/**
	 * Bukkit's class also has delayed and asynchronous variants of these, which this stub lacks.
	 */
	public synchronized BukkitTask runTask(Plugin plugin) {
		check();
		return setup(Bukkit.getScheduler().runTask(plugin, this));
	}

	public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		check();
		return setup(Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period));
	}
}
