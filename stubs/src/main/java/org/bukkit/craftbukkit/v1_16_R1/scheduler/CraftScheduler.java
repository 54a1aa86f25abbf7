// Stand-in for CraftBukkit v1_16_R1: the scheduler; tasks run when the server ticks.
package org.bukkit.craftbukkit.v1_16_R1.scheduler;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
	private final List<Task> tasks = new ArrayList<>();
	private final PrintStream out;
	private long currentTick;

	public CraftScheduler(PrintStream out) {
		this.out = out;
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		// Negative periods still repeat every tick here; Bukkit runs such a task once.
		Task task = new Task(plugin, runnable, currentTick + Math.max(1, delay), Math.max(1, period));
		tasks.add(task);
		return task;
	}

	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.nextRun > currentTick || !tasks.contains(task)) continue;
			task.nextRun += task.period;
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				out.println("[Server] Task of " + task.plugin.getName() + " failed: " + e);
				e.printStackTrace();
			}
		}
	}

	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	private class Task implements BukkitTask {
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long nextRun;

		Task(Plugin plugin, Runnable runnable, long nextRun, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}

		@Override
		public void cancel() {
			tasks.remove(this);
		}
	}
}
