// Stand-in for Bukkit's World: a name and game rules, announceAdvancements on as in Minecraft.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public class World {
    private final String name;
    private final Map<String, String> gameRules = new HashMap<>(Map.of("announceAdvancements", "true"));

    public World(String name) { this.name = name; }
    public String getName() { return name; }
    public String getGameRuleValue(String rule) { return gameRules.get(rule); }

    /**
     * Accepts any rule; Bukkit returns false for unknown ones.
     */
    public boolean setGameRuleValue(String rule, String value) {
        gameRules.put(rule, value);
        return true;
    }
}
