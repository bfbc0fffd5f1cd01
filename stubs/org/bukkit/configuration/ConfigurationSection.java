// Stand-in for the Bukkit API, not the real one: only what AutoAnnouncer calls.
package org.bukkit.configuration;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection
{
    protected final Map<?, ?> values;

    public ConfigurationSection(final Map<?, ?> values) {
        this.values = (values == null) ? Collections.emptyMap() : values;
    }

    // The keys in file order; deep adds the dotted paths of nested sections
    public Set<String> getKeys(final boolean deep) {
        final Set<String> keys = new LinkedHashSet<>();
        for (final Map.Entry<?, ?> entry : this.values.entrySet()) {
            keys.add(String.valueOf(entry.getKey()));
            if (deep && entry.getValue() instanceof Map) {
                for (final String key : new ConfigurationSection((Map<?, ?>)entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + "." + key);
                }
            }
        }
        return keys;
    }
}
