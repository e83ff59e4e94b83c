// Stand-in for Bukkit's Player: a name, the permissions granted to it, and the sounds it heard.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final String name;
    private final Set<String> permissions;
    public final List<Sound> sounds = new ArrayList<>();

    public Player(String name, String... permissions) {
        this.name = name;
        this.permissions = Set.of(permissions);
    }

    public String getName() { return name; }
    public Location getLocation() { return new Location(); }
    /**
     * Bukkit plays the sound at that location with the given volume and pitch; here only the sound
     * is recorded.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { sounds.add(sound); }
    @Override public boolean hasPermission(String permission) { return permissions.contains(permission); }
}
