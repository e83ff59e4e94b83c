// Stand-in for Bukkit's Bukkit: static access to the stand-in server; runs tasks at once.
package org.bukkit;

import java.util.Collection;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.*;

public final class Bukkit {
    private static Server server;

    public static void setServer(Server server) { Bukkit.server = server; }
    public static Server getServer() { return server; }
    public static OfflinePlayer getOfflinePlayer(String name) { return server.getOfflinePlayer(name); }
    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static String getName() { return "Stand-in"; }
    public static String getVersion() { return "stand-in"; }
    public static boolean getOnlineMode() { return false; }

    public static BukkitScheduler getScheduler() {
        return (plugin, task) -> {
            // Bukkit would instead queue this for the next tick on the main thread.
            task.run();
            return new BukkitTask() {};
        };
    }
}
