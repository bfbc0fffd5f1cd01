// Stand-in for the Bukkit API, not the real one: only what AutoAnnouncer calls.
package org.bukkit.command;

public class PluginCommand
{
    private CommandExecutor executor;

    /**
     * Never invoked here, unlike Bukkit.
     */
    public void setExecutor(final CommandExecutor executor) {
        this.executor = executor;
    }
}
