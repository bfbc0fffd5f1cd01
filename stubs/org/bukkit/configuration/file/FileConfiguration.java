// Stand-in for the Bukkit API, not the real one: only what AutoAnnouncer calls.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class FileConfiguration extends ConfigurationSection
{
    public FileConfiguration(final Map<?, ?> values) {
        super(values);
    }

    public long getLong(final String path) {
        final Object value = this.get(path);
        return (value instanceof Number) ? ((Number)value).longValue() : 0L;
    }

    /**
     * Every item becomes text here, nulls and maps too; Bukkit keeps only strings and primitive
     * wrappers.
     */
    public List<String> getStringList(final String path) {
        final List<String> list = new ArrayList<>();
        final Object value = this.get(path);
        if (value instanceof List) {
            for (final Object item : (List<?>)value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(final String path) {
        final Object value = this.get(path);
        return (value instanceof Map) ? new ConfigurationSection((Map<?, ?>)value) : null;
    }

    // Follows a dotted path; the empty path is this section itself
    private Object get(final String path) {
        Object value = this.values;
        if (!path.isEmpty()) {
            for (final String key : path.split("\\.")) {
                value = (value instanceof Map) ? ((Map<?, ?>)value).get(key) : null;
            }
        }
        return value;
    }
}
