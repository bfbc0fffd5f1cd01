// Stand-in for the Bukkit API, not the real one: only what AutoAnnouncer calls.
package org.bukkit.plugin;

public interface Plugin
{
    void onEnable();
}
