package gk.skyblock;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The plugin's config.yml, loaded by Main when the plugin is enabled.
 */
public class Files {

    public static FileConfiguration cfg;

    /**
     * A text setting by section and key, such as the emeraldblade calculation.
     */
    public static String getString(String section, String key) {
        return cfg.getString(section + "." + key);
    }
}
