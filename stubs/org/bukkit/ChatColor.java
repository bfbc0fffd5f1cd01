// Stand-in for the Bukkit API, not the real one: only what AutoAnnouncer calls.
package org.bukkit;

public enum ChatColor
{
    /**
     * Only two colours exist here, unlike Bukkit's full set.
     */
    GREEN('a'),
    RED('c');

    private final char code;

    ChatColor(final char code) {
        this.code = code;
    }

    // Turns each altColorChar that precedes a colour or format code into the section sign
    public static String translateAlternateColorCodes(final char altColorChar, final String text) {
        final char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; ++i) {
            if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = '\u00A7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    @Override
    public String toString() {
        return "\u00A7" + this.code;
    }
}
