// Stand-in for the Bukkit API, not the real one: only what AutoAnnouncer calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin
{
    // Set by the server that loads the plug-in
    File dataFolder;
    final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    public void onEnable() {
    }

    // Copies the jar's config.yml into the data folder unless one is there
    public void saveDefaultConfig() {
        final File file = new File(this.dataFolder, "config.yml");
        if (!file.exists()) {
            try (InputStream in = this.getClass().getClassLoader().getResourceAsStream("config.yml")) {
                Files.createDirectories(this.dataFolder.toPath());
                Files.copy(in, file.toPath());
            }
            catch (final IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
    }

    public PluginCommand getCommand(final String name) {
        return this.commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (this.config == null) {
            this.reloadConfig();
        }
        return this.config;
    }

    /**
     * Throws when config.yml is missing or unreadable and sets no defaults; Bukkit instead logs,
     * leaves the config empty and adds the jar's config.yml as defaults.
     */
    public void reloadConfig() {
        try (Reader reader = Files.newBufferedReader(new File(this.dataFolder, "config.yml").toPath())) {
            this.config = new FileConfiguration(new Yaml().load(reader));
        }
        catch (final IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
