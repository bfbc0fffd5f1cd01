package com.velrivio.autoannouncer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AutoAnnouncerTest
{
    @Test
    void startSavesDefaultConfigAndSchedulesAnnouncer(@TempDir final File pluginsFolder) throws Exception {
        final JavaPlugin plugin = StandInServer.enable(new File("target/classes"), pluginsFolder);
        assertTrue(new File(pluginsFolder, "AutoAnnouncer/config.yml").isFile());
        // The scheduler is static, so get(0) relies on no task having been scheduled earlier in
        // this JVM.
        assertEquals(plugin, Bukkit.getScheduler().getPendingTasks().get(0).getOwner());
    }
}
