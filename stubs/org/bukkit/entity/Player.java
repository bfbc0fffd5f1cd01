// Stand-in for the Bukkit API, not the real one: only what AutoAnnouncer calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender
{
    private final String name;

    public Player(final String name) {
        this.name = name;
    }

    // No player here is an operator or has been granted a permission
    public boolean hasPermission(final String permission) {
        return false;
    }

    public void sendMessage(final String message) {
        System.out.println("[" + this.name + "] " + message);
    }
}
