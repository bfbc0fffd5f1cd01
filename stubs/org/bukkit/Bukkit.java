// Stand-in for the Bukkit API, not the real one: only what AutoAnnouncer calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit
{
    private static final BukkitScheduler scheduler = new BukkitScheduler();
    private static final PluginManager pluginManager = new PluginManager();
    private static final Collection<Player> onlinePlayers = new ArrayList<>();

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Writable here, unlike Bukkit's read-only view.
     */
    public static Collection<Player> getOnlinePlayers() {
        return onlinePlayers;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
