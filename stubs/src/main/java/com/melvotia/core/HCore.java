// Stand-in for the maker's core library (HCore), written from the plug-in's calls on top of the
// Bukkit stand-in. Async tasks run on the tick thread in this stand-in.
package com.melvotia.core;

import com.melvotia.core.command.HCommandExecutor;
import com.melvotia.core.ui.sign.HSign;

import java.util.Arrays;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class HCore {

    public static Scheduler syncScheduler() {
        return new Scheduler();
    }

    public static Scheduler asyncScheduler() {
        return new Scheduler();
    }

    public static void registerCommands(HCommandExecutor... executors) {
        for (HCommandExecutor executor : executors)
            Bukkit.getServer().getCommandMap().register(executor);
    }

    public static void sendTitle(Player player, String title, String subtitle, int stay, int fadeIn, int fadeOut) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }

    /**
     * No sign block is placed here: the player is shown the lines to write on. The lines come as
     * Objects, since the plug-in hands in a raw List's toArray.
     */
    public static HSign createSign(Material type, Object... lines) {
        return new HSign(Arrays.copyOf(lines, lines.length, String[].class));
    }

    /** Runs a task once after a delay in ticks, or every given ticks until the task is cancelled. */
    public static class Scheduler {
        private long after;
        private long every;

        public Scheduler after(long ticks) {
            this.after = ticks;
            return this;
        }

        public Scheduler every(long ticks) {
            this.every = ticks;
            return this;
        }

        public void run(Runnable runnable) {
            run(task -> runnable.run());
        }

        public void run(Consumer<BukkitTask> consumer) {
            Bukkit.getScheduler().runTaskTimer(JavaPlugin.getProvidingPlugin(HCore.class), consumer, after, every);
        }
    }
}
