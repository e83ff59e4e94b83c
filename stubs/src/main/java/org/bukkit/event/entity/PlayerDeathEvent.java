// Stand-in for Bukkit's PlayerDeathEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

/**
 * In Bukkit this extends EntityDeathEvent, not PlayerEvent.
 */
public class PlayerDeathEvent extends PlayerEvent {
    public PlayerDeathEvent(Player player, String deathMessage) { super(player, deathMessage); }
    public void setDeathMessage(String deathMessage) { message = deathMessage; }
}
