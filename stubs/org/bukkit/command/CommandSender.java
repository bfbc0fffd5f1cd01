// Stand-in for the Bukkit API, not the real one: only what AutoAnnouncer calls.
package org.bukkit.command;

public interface CommandSender
{
    boolean hasPermission(String name);

    void sendMessage(String message);
}
