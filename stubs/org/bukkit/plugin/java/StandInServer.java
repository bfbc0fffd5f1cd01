// Stand-in for a Minecraft server, not the real one: it loads one plug-in, keeps players online and ticks the scheduler.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer
{
    // Arguments: the plug-in jar, then the names of the players to keep online
    public static void main(final String[] args) throws Exception {
        enable(new File(args[0]), new File("plugins"));
        for (final String name : Arrays.copyOfRange(args, 1, args.length)) {
            Bukkit.getOnlinePlayers().add(new Player(name));
        }
        while (true) {
            // 50 ms a tick gives the server's usual 20 ticks a second.
            Thread.sleep(50L);
            Bukkit.getScheduler().tick();
        }
    }

    // Loads the plug-in that plugin.yml describes, with its data folder in pluginsFolder, and enables it
    public static JavaPlugin enable(final File file, final File pluginsFolder) throws Exception {
        final ClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, StandInServer.class.getClassLoader());
        final Map<?, ?> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        final JavaPlugin plugin = (JavaPlugin)loader.loadClass((String)description.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = new File(pluginsFolder, (String)description.get("name"));
        if (description.get("commands") instanceof final Map<?, ?> commands) {
            for (final Object name : commands.keySet()) {
                plugin.commands.put(String.valueOf(name), new PluginCommand());
            }
        }
        try {
            Bukkit.getPluginManager().enablePlugin(plugin);
        }
        catch (final RuntimeException ex) {
            ex.printStackTrace();
        }
        return plugin;
    }
}
