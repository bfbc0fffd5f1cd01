// Stand-in for the Bukkit API, not the real one: only what AutoAnnouncer calls.
package org.bukkit.plugin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;

public class PluginManager
{
    private final Set<Plugin> enabled = new HashSet<>();

    public void enablePlugin(final Plugin plugin) {
        if (this.enabled.add(plugin)) {
            plugin.onEnable();
        }
    }

    public void disablePlugin(final Plugin plugin) {
        // No onDisable call here, unlike Bukkit.
        if (this.enabled.remove(plugin)) {
            Bukkit.getScheduler().cancelTasks(plugin);
        }
    }
}
