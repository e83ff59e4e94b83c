// Stand-in for Bukkit's PlayerQuitEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(Player player, String quitMessage) { super(player, quitMessage); }
    /**
     * Bukkit's getQuitMessage is absent here; the message is read from the public field.
     */
    public void setQuitMessage(String quitMessage) { message = quitMessage; }
}
