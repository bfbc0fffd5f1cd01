/*
 * Runs a repeating announcement on the server and handles one admin command that reloads it. The
 * static initializer fills the index table first and then the string table, which supplies the
 * command name, permission, subcommand word, reply texts and the config key for the interval.
 * onEnable schedules an anonymous task that walks the keys of a configuration section in order,
 * one per run. For each key the task sends that key's list of lines to every online player. The
 * command reloads the config and restarts the plugin, which schedules a fresh task.
 */
package com.velrivio.autoannouncer;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as both the plugin and the executor for its own command, so onEnable registers this
 * instance as the handler.
 */
public class AutoAnnouncer extends JavaPlugin implements CommandExecutor
{
    /**
     * Holds each slot's own position, 0 to 8, so every array access and the DES key length of 8 go
     * through this table.
     */
    private static int[] indices;
    /**
     * Seven entries, filled once at class load; any entry is null if its decryption throws.
     */
    private static String[] strings;

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    // Decodes a Base64 DES-encrypted string; the key is derived from a digest of s2
    private static String decryptDes(final String s, final String s2) {
        try {
            // The digest is cut or padded to 8 bytes because DES takes a 64-bit key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes("UTF-8")), AutoAnnouncer.indices[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // Mode value 2 is Cipher.DECRYPT_MODE.
            instance.init(AutoAnnouncer.indices[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes("UTF-8"))), "UTF-8");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // Decodes a Base64 Blowfish-encrypted string; the key is a digest of s2
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            // Unlike the DES variant, the whole digest becomes the key, so the key length follows
            // the digest's output size.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes("UTF-8")), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(AutoAnnouncer.indices[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes("UTF-8"))), "UTF-8");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    public void onEnable() {
        // Writes the bundled config only when no config file exists yet, so the schedule below can
        // read its settings.
        this.saveDefaultConfig();
        this.beginAnnouncing();
        // The command looked up here must be declared in the plugin's descriptor, or getCommand
        // returns null.
        this.getCommand(AutoAnnouncer.strings[AutoAnnouncer.indices[0]]).setExecutor(this);
    }
    
    private void beginAnnouncing() {
        // Starts with no delay, then repeats every 20 ticks times the configured value, which is
        // about that many seconds at 20 ticks per second.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            // Position of the next key to announce, starting at the first; it lives in this one
            // task instance, so a restart begins again at 0.
            int current = taskIndices[0];
            private static int[] taskIndices;
            private static String[] taskStrings;

            static {
                // Indices must be set first, because the decoders read key length and cipher mode
                // from taskIndices.
                initTaskIndices();
                initTaskStrings();
            }

            private static void initTaskIndices() {
                taskIndices = new int[6];
                taskIndices[0] = 0;
                taskIndices[1] = 1;
                // '&', the alternate colour code character
                taskIndices[2] = 38;
                taskIndices[3] = 2;
                taskIndices[4] = 3;
                taskIndices[5] = 8;
            }

            private static boolean isGreaterThan(final int n, final int n2) {
                return n > n2;
            }

            private static String decryptTaskDes(final String s, final String s2) {
                try {
                    final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes("UTF-8")), taskIndices[5]), "DES");
                    final Cipher instance = Cipher.getInstance("DES");
                    instance.init(taskIndices[3], secretKeySpec);
                    return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes("UTF-8"))), "UTF-8");
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }

            private static String decodeTaskXor(String s, final String s2) {
                try {
                    s = new String(Base64.getDecoder().decode(s.getBytes("UTF-8")), "UTF-8");
                }
                catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                final StringBuilder sb = new StringBuilder();
                final char[] charArray = s2.toCharArray();
                int n = taskIndices[0];
                final char[] chars = s.toCharArray();
                final int length = chars.length;
                int i = taskIndices[0];
                while (isLessThan(i, length)) {
                    // The key repeats: with a 2-character key, characters 0, 1, 2 are XORed with
                    // key characters 0, 1, 0.
                    sb.append((char)(chars[i] ^ charArray[n % charArray.length]));
                    ++n;
                    ++i;
                }
                return String.valueOf(sb);
            }
            
            @Override
            public void run() {
                final Iterator<? extends Player> players = Bukkit.getOnlinePlayers().iterator();
                while (players.hasNext()) {
                    final Player player = players.next();
                    // getKeys(false) lists only direct children. The current child's name is
                    // appended to a fixed prefix to form the path of the string list to send.
                    final Iterator<String> lines = AutoAnnouncer.this.getConfig().getStringList(taskStrings[taskIndices[0]] + AutoAnnouncer.this.getConfig().getConfigurationSection(taskStrings[taskIndices[1]]).getKeys((taskIndices[0] != 0)).toArray()[this.current].toString()).iterator();
                    while (lines.hasNext()) {
                        // Turns '&' sequences into colour codes before sending each line.
                        player.sendMessage(ChatColor.translateAlternateColorCodes((char)taskIndices[2], lines.next()));
                    }
                }
                // Wraps once current+1 goes past the last index. With 3 keys and current 2, 3 > 2,
                // so current resets to 0; otherwise it becomes 3 on the next run. The key count
                // comes from the section named by taskStrings[2]. The advance also happens when no
                // player is online.
                if (isGreaterThan(this.current + taskIndices[1], AutoAnnouncer.this.getConfig().getConfigurationSection(taskStrings[taskIndices[3]]).getKeys((taskIndices[0] != 0)).size() - taskIndices[1])) {
                    this.current = taskIndices[0];
                }
                else {
                    this.current += taskIndices[1];
                }
            }

            private static void initTaskStrings() {
                // Three slots; the slot numbers come from taskIndices, so index 3 maps to slot 2.
                taskStrings = new String[taskIndices[4]];
                taskStrings[taskIndices[0]] = decryptTaskDes("", "");
                taskStrings[taskIndices[1]] = decodeTaskXor("", "");
                taskStrings[taskIndices[3]] = decodeTaskXor("", "");
            }
        }, 0L, 20L * this.getConfig().getLong(AutoAnnouncer.strings[AutoAnnouncer.indices[6]]));
    }
    
    public boolean onCommand(final CommandSender commandSender, final Command command, final String label, final String[] args) {
        // Senders without the permission get no reply at all.
        if (commandSender.hasPermission(AutoAnnouncer.strings[AutoAnnouncer.indices[1]])) {
            // The length check comes first, so args[0] is read only when at least one argument
            // exists.
            if (isAtLeast(args.length, AutoAnnouncer.indices[1]) && args[AutoAnnouncer.indices[0]].equalsIgnoreCase(AutoAnnouncer.strings[AutoAnnouncer.indices[2]])) {
                this.reloadConfig();
                // Disabling stops this plugin's scheduled tasks, and enabling runs onEnable again,
                // so the old announcer is replaced rather than doubled.
                Bukkit.getPluginManager().disablePlugin(this);
                Bukkit.getPluginManager().enablePlugin(this);
                commandSender.sendMessage(ChatColor.GREEN + AutoAnnouncer.strings[AutoAnnouncer.indices[5]]);
            }
            else {
                // Usage reply that wraps the alias actually typed between two fixed strings.
                commandSender.sendMessage(ChatColor.RED + AutoAnnouncer.strings[AutoAnnouncer.indices[3]] + label + AutoAnnouncer.strings[AutoAnnouncer.indices[4]]);
            }
        }
        // Always returns true, so Bukkit never prints the descriptor's usage text, even when
        // permission is denied.
        return true;
    }
    
    /**
     * Must run before initStrings, which sizes its array and picks its decoders' parameters from
     * these values.
     */
    private static void initIndices() {
        (AutoAnnouncer.indices = new int[9])[0] = 0;
        AutoAnnouncer.indices[1] = 1;
        AutoAnnouncer.indices[2] = 2;
        AutoAnnouncer.indices[3] = 3;
        AutoAnnouncer.indices[4] = 4;
        AutoAnnouncer.indices[5] = 5;
        AutoAnnouncer.indices[6] = 6;
        AutoAnnouncer.indices[7] = 7;
        AutoAnnouncer.indices[8] = 8;
    }
    
    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }
    
    /**
     * Every entry is decoded once at class load, before onEnable runs.
     */
    private static void initStrings() {
        (AutoAnnouncer.strings = new String[AutoAnnouncer.indices[7]])[AutoAnnouncer.indices[0]] = decryptBlowfish("", "");
        AutoAnnouncer.strings[AutoAnnouncer.indices[1]] = decryptDes("", "");
        AutoAnnouncer.strings[AutoAnnouncer.indices[2]] = decryptBlowfish("", "");
        AutoAnnouncer.strings[AutoAnnouncer.indices[3]] = decryptBlowfish("", "");
        AutoAnnouncer.strings[AutoAnnouncer.indices[4]] = decryptBlowfish("", "");
        AutoAnnouncer.strings[AutoAnnouncer.indices[5]] = decryptDes("", "");
        // This entry is the config key read for the announcement interval.
        AutoAnnouncer.strings[AutoAnnouncer.indices[6]] = decodeXor("", "");
    }
    
    // Decodes Base64, then XORs each character with the repeating key s2
    private static String decodeXor(String s, final String s2) {
        try {
            s = new String(Base64.getDecoder().decode(s.getBytes("UTF-8")), "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        // n and i advance together, so n always equals i and the key position is i modulo the key
        // length.
        int n = AutoAnnouncer.indices[0];
        final char[] chars = s.toCharArray();
        final int length = chars.length;
        int i = AutoAnnouncer.indices[0];
        while (isLessThan(i, length)) {
            sb.append((char)(chars[i] ^ charArray[n % charArray.length]));
            ++n;
            ++i;
        }
        return String.valueOf(sb);
    }
    
    static {
        // The order is required: initStrings reads indices for array size, slots and DES key
        // length.
        initIndices();
        initStrings();
    }
}
