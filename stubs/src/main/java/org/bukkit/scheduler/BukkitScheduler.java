// Stand-in for the Bukkit API's BukkitScheduler: tasks run on the server's ticks.
package org.bukkit.scheduler;

import java.util.function.Consumer;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    BukkitTask runTask(Plugin plugin, Runnable task);

    /** A period under 1 runs the task once. */
    void runTaskTimer(Plugin plugin, Consumer<BukkitTask> task, long delay, long period);
}
