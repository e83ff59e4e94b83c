// Stand-in for a Minecraft server (Bukkit's Server) in a folder, with Vault if added: players join, quit and die, worlds load, commands run.
package org.bukkit;

import java.io.*;
import java.util.*;
import net.milkbowl.vault.chat.Chat;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.*;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final Set<String> played = new HashSet<>();

    public Server(File folder) {
        this.folder = folder;
        // Replaces any earlier server each time, whereas Bukkit.setServer refuses a second server.
        Bukkit.setServer(this);
    }

    public File getWorldContainer() { return folder; }
    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public Collection<? extends Player> getOnlinePlayers() { return online.values(); }

    public void addVault(Chat chat) {
        pluginManager.addPlugin(new JavaPlugin() {}, new PluginDescriptionFile(new ByteArrayInputStream("name: Vault".getBytes())));
        servicesManager.register(Chat.class, chat);
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        // hasPlayedBefore is fixed when this is called, not looked up later as in Bukkit.
        boolean before = played.contains(name);
        return () -> before;
    }

    public PlayerJoinEvent join(Player p) {
        online.put(p.getName(), p);
        PlayerJoinEvent e = pluginManager.callEvent(new PlayerJoinEvent(p, "§e" + p.getName() + " joined the game"));
        played.add(p.getName());
        return e;
    }

    public PlayerQuitEvent quit(Player p) {
        PlayerQuitEvent e = pluginManager.callEvent(new PlayerQuitEvent(p, "§e" + p.getName() + " left the game"));
        online.remove(p.getName());
        return e;
    }

    public PlayerDeathEvent kill(Player p) {
        return pluginManager.callEvent(new PlayerDeathEvent(p, p.getName() + " died"));
    }

    public World createWorld(String name) {
        return pluginManager.callEvent(new WorldLoadEvent(new World(name))).getWorld();
    }

    /**
     * Only plug-in commands are found, by exact name; Bukkit also resolves aliases and its own
     * commands.
     */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] w = line.split(" ");
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            Command command = plugin.getCommand(w[0]);
            if (command != null) return command.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
        }
        return false;
    }
}
