// Stand-in for the Spigot 1.18.2 API (not a server): the colour codes the plugin names.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), RED('c'), GRAY('7');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-Fa-fK-Ok-oRr])", "\u00a7");
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
