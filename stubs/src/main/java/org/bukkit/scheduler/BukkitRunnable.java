// Stand-in for Bukkit's BukkitRunnable: a timer task of the stand-in scheduler that can cancel
// itself.
package org.bukkit.scheduler;

import java.util.concurrent.Future;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	private Future<?> task;

	public synchronized void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
	}

	public synchronized void cancel() {
		task.cancel(false);
	}
}
