/*
 * Copies the bundled config.yml into the plug-in folder unless one exists there.
 */
package me.galtatia.xcustomsystemmessages.util;

import me.galtatia.xcustomsystemmessages.Main;

public class Config {
    Main plugin;

    public Config(Main plugin) {
        this.plugin = plugin;
    }

    public void init() {
        plugin.saveDefaultConfig();
    }
}
