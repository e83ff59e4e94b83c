// Stand-in for Bukkit's OfflinePlayer: whether a name has joined the server before.
package org.bukkit;

public interface OfflinePlayer {
    boolean hasPlayedBefore();
}
