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

	public void runTaskTimerAsynchronously(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(timer.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS));
	}

	public void cancelTasks() {
		tasks.forEach(task -> task.cancel(false));
		tasks.clear();
	}
}
