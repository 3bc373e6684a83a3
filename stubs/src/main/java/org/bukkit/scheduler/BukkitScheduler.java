// Stand-in for the Bukkit 1.12 API (org.bukkit.scheduler): sync tasks run as the host advances
// ticks; async tasks run on threads of their own.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<>();
	private final List<Thread> threads = new ArrayList<>();
	private long currentTick;
	private int nextId = 1;

	private class Task implements BukkitTask {
		final int id;
		final Plugin owner;
		final Runnable runnable;
		final long period;
		final boolean sync;
		long next;
		volatile boolean cancelled;

		Task(Plugin owner, Runnable runnable, long delay, long period, boolean sync) {
			this.id = nextId++;
			this.owner = owner;
			this.runnable = runnable;
			this.next = currentTick + Math.max(1, delay);
			this.period = period;
			this.sync = sync;
		}

		public int getTaskId() { return id; }

		public void cancel() { cancelled = true; }
	}

	private synchronized BukkitTask add(Plugin plugin, Runnable runnable, long delay, long period) {
		// A disabled plugin may schedule here, unlike Bukkit, which throws
		// IllegalPluginAccessException.
		Task t = new Task(plugin, runnable, delay, period, true);
		tasks.add(t);
		return t;
	}

	public BukkitTask runTask(Plugin plugin, Runnable runnable) { return add(plugin, runnable, 0, -1); }

	public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) { return add(plugin, runnable, delay, -1); }

	/** A period below one tick repeats every tick. */
	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) { return add(plugin, runnable, delay, Math.max(1, period)); }

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) { return runTaskTimer(plugin, runnable, delay, period).getTaskId(); }

	public synchronized BukkitTask runTaskAsynchronously(Plugin plugin, Runnable runnable) {
		Task t = new Task(plugin, runnable, 0, -1, false);
		// The thread starts at once, without waiting for a tick, while Bukkit hands async tasks to
		// its pool on its next tick.
		Thread thread = new Thread(() -> run(t), "async task " + t.id);
		threads.add(thread);
		thread.start();
		return t;
	}

	public synchronized void cancelTasks(Plugin plugin) {
		for (Task t : tasks)
			if (t.owner == plugin) t.cancel();
	}

	/**
	 * Advances one tick: every sync task that is due runs, in the order it was scheduled.
	 */
	public void tick() {
		List<Task> due = new ArrayList<>();
		synchronized (this) {
			currentTick++;
			for (Task t : tasks)
				if (!t.cancelled && t.next <= currentTick) due.add(t);
		}
		for (Task t : due) {
			if (t.cancelled) continue;
			run(t);
			synchronized (this) {
				if (t.period > 0) t.next = currentTick + t.period;
				else t.cancelled = true;
			}
		}
		synchronized (this) {
			tasks.removeIf(t -> t.cancelled);
		}
	}

	private void run(Task t) {
		try {
			t.runnable.run();
		} catch (Throwable e) {
			Bukkit.getLogger().log(Level.WARNING, "Task #" + t.id + " for " + (t.owner == null ? "the host" : t.owner.getName()) + " generated an exception", e);
		}
	}

	/** Waits for every async task started so far. */
	public void awaitAsync() throws InterruptedException {
		List<Thread> list;
		synchronized (this) {
			list = new ArrayList<>(threads);
			threads.clear();
		}
		for (Thread t : list) t.join();
	}
}
