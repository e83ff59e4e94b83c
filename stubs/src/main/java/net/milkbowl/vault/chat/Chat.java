// Stand-in for Vault's Chat: the prefix and suffix set for each player, "" when none.
package net.milkbowl.vault.chat;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.entity.Player;

public class Chat {
    private final Map<String, String> prefixes = new HashMap<>();
    private final Map<String, String> suffixes = new HashMap<>();

    public void setPlayerPrefix(String player, String prefix) { prefixes.put(player, prefix); }
    public void setPlayerSuffix(String player, String suffix) { suffixes.put(player, suffix); }
    public String getPlayerPrefix(Player player) { return prefixes.getOrDefault(player.getName(), ""); }
    public String getPlayerSuffix(Player player) { return suffixes.getOrDefault(player.getName(), ""); }
}
