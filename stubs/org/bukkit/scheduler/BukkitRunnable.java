// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable extends TimerTask {
    private static final Timer TICKS = new Timer(true);

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        // Runs on a timer thread at 50 ms per tick, not on Bukkit's main server thread.
        TICKS.schedule(this, delay * 50, period * 50);
    }
}
