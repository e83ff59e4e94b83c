// Stand-in for Bukkit's JavaPlugin: a plug-in's folder plugins/<name>, its config.yml, its commands and its logger.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private YamlConfiguration config;
    private boolean enabled;
    private final Map<String, Command> commands = new HashMap<>();

    public final void init(Server server, PluginDescriptionFile description) {
        this.server = server;
        this.description = description;
        description.getCommands().keySet().forEach(name -> commands.put(name, new Command()));
    }

    public Server getServer() { return server; }
    public PluginDescriptionFile getDescription() { return description; }
    /**
     * A plain named logger; Bukkit gives a PluginLogger that prefixes messages with the plug-in
     * name.
     */
    public Logger getLogger() { return Logger.getLogger(description.getName()); }
    public File getDataFolder() { return new File(server.getWorldContainer(), "plugins/" + description.getName()); }
    public Command getCommand(String name) { return commands.get(name); }
    public boolean isEnabled() { return enabled; }
    public void onEnable() {}
    public void onDisable() {}

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }

    public YamlConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * Bukkit also sets the jar's config.yml as defaults here, so missing keys fall back to it.
     */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
    }

    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (file.exists()) return;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
