// Stand-in for the Bukkit API, not the real one: only what AutoAnnouncer calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler
{
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastTaskId;

    public int scheduleSyncRepeatingTask(final Plugin plugin, final Runnable runnable, final long delay, final long period) {
        // Any period below one repeats every tick here; Bukkit does so for zero but runs a
        // negative period once.
        this.tasks.add(new Task(plugin, runnable, this.currentTick + delay, Math.max(1L, period)));
        return ++this.lastTaskId;
    }

    public void cancelTasks(final Plugin plugin) {
        this.tasks.removeIf(task -> task.plugin == plugin);
    }

    /**
     * Returns the live list; Bukkit returns a fresh copy.
     */
    public List<Task> getPendingTasks() {
        return this.tasks;
    }

    // One server tick: runs each task that is due, reporting what it throws
    public void tick() {
        ++this.currentTick;
        for (final Task task : new ArrayList<>(this.tasks)) {
            if (task.nextTick <= this.currentTick) {
                task.nextTick = this.currentTick + task.period;
                try {
                    task.runnable.run();
                }
                catch (final RuntimeException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public static final class Task
    {
        private final Plugin plugin;
        private final Runnable runnable;
        private long nextTick;
        private final long period;

        private Task(final Plugin plugin, final Runnable runnable, final long nextTick, final long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }

        public Plugin getOwner() {
            return this.plugin;
        }
    }
}
