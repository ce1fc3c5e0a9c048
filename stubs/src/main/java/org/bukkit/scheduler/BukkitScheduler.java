// Stand-in for Bukkit's BukkitScheduler: timer tasks run for real on a timer thread, 50 ms a tick.
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(task -> {
		Thread thread = new Thread(task, "Scheduler");
		thread.setDaemon(true);
		return thread;
	});
	private final List<Future<?>> tasks = new CopyOnWriteArrayList<>();

	/** The timer thread stands in for the server's main thread. */
	public Future<?> runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		Future<?> future = timer.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS);
		tasks.add(future);
		return future;
	}

	public void cancelTasks() {
		tasks.forEach(task -> task.cancel(false));
		tasks.clear();
	}
}
