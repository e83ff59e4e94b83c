/*
 * Rewrites or suppresses the server's system messages according to the plugin's config, which is
 * read again on each event. For joins and quits, a disable option hides the message. Otherwise a
 * change option builds a message from a template by replacing %player%, %prefix% and %suffix%,
 * translating & colour codes, and optionally playing a configured sound to every online player.
 * Prefix and suffix come from the Vault chat provider held by Main, or are removed when it is
 * unavailable, and a permission option can limit announcements to players holding it. Joins may
 * also use a separate first-join template, death messages can be hidden, and advancement
 * announcements can be turned off per world as worlds load.
 */
package me.galtatia.xcustomsystemmessages.listeners;

import java.util.Collection;

import me.galtatia.xcustomsystemmessages.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.WorldLoadEvent;

public class SystemMessagesListener implements Listener {
    /**
     * Gives access to the config, the vault check and the logger; the constructor sets it once,
     * when Main registers the listener.
     */
    Main plugin;

    public SystemMessagesListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        boolean dispjm = plugin.getConfig().getBoolean("disable-player-join-messages");
        boolean chgpjm = plugin.getConfig().getBoolean("change-player-join-messages");
        boolean permjm = plugin.getConfig().getBoolean("join-messages-require-permission");
        boolean firstjm = plugin.getConfig().getBoolean("first-join-mode");
        String permforjm = plugin.getConfig().getString("join-messages-permission");
        String jmessage = plugin.getConfig().getString("custom-join-message");
        String firstjmessage = plugin.getConfig().getString("first-join-message");
        boolean soundmode = plugin.getConfig().getBoolean("play-sound-on-join");
        String sound = plugin.getConfig().getString("join-sound");
        // The configured sound name is upper-cased so that a lower-case entry such as
        // entity_player_levelup matches the Sound constant ENTITY_PLAYER_LEVELUP; Sound.valueOf
        // throws IllegalArgumentException if no constant has that name.
        String finalSound = sound.toUpperCase();


        // Fetched once and used as the audience for the join sound.
        Collection<? extends Player> plist = plugin.getServer().getOnlinePlayers();

        // A null join message makes the server announce nothing for this player.
        if (dispjm) {
            e.setJoinMessage(null);
        } else if (chgpjm) {
            // Both checks are needed because Vault being loaded does not guarantee that a chat
            // provider was registered during onEnable.
            if (plugin.vault() && Main.getChat() != null) {
                String plprefix = Main.getChat().getPlayerPrefix(p);
                String plsuffix = Main.getChat().getPlayerSuffix(p);
                if (permjm) {
                    // Players lacking the configured permission get no join message at all, rather
                    // than the server default.
                    if (p.hasPermission(permforjm)) {
                        // Worked example: the template "&e%prefix%%player% joined", the prefix
                        // "[VIP] " and the name Steve give "&e[VIP] Steve joined", which is
                        // coloured yellow below.
                        String finalmsg = jmessage.replace("%player%", p.getName()).replace("%prefix%", plprefix).replace("%suffix%", plsuffix);
                        // hasPlayedBefore on the looked-up player is false for a player joining
                        // for the first time, and that selects the first-join template.
                        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(p.getName());
                        String finalfirstmsg = firstjmessage.replace("%player%", p.getName()).replace("%prefix%", plprefix).replace("%suffix%", plsuffix);
                        // With first-join mode off, the regular template is used even for
                        // newcomers, although both templates have already been built.
                        if (firstjm) {
                            if (!offlinePlayer.hasPlayedBefore()) {
                                // The sound plays for first and regular joins alike. It is played
                                // at each recipient's own location with volume and pitch 1.0, so
                                // everyone online hears it the same way.
                                if (soundmode) {
                                    for (Player r : plist) {
                                        r.playSound(r.getLocation(), Sound.valueOf(finalSound), 1.0F, 1.0F);
                                    }
                                }
                                // translateAlternateColorCodes turns & followed by a colour or
                                // format code into the section-sign form that the client renders.
                                e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', finalfirstmsg));
                            } else {
                                if (soundmode) {
                                    for (Player r : plist) {
                                        r.playSound(r.getLocation(), Sound.valueOf(finalSound), 1.0F, 1.0F);
                                    }
                                }
                                e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', finalmsg));
                            }
                        } else {
                            if (soundmode) {
                                for (Player r : plist) {
                                    r.playSound(r.getLocation(), Sound.valueOf(finalSound), 1.0F, 1.0F);
                                }
                            }
                            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', finalmsg));
                        }
                    } else {
                        e.setJoinMessage(null);
                    }
                } else {
                    // Without permission gating, every joining player gets the custom message.
                    String finalmsg = jmessage.replace("%player%", p.getName()).replace("%prefix%", plprefix).replace("%suffix%", plsuffix);
                    OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(p.getName());
                    String finalfirstmsg = firstjmessage.replace("%player%", p.getName()).replace("%prefix%", plprefix).replace("%suffix%", plsuffix);
                    if (firstjm) {
                        if (!offlinePlayer.hasPlayedBefore()) {
                            if (soundmode) {
                                for (Player r : plist) {
                                    r.playSound(r.getLocation(), Sound.valueOf(finalSound), 1.0F, 1.0F);
                                }
                            }
                            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', finalfirstmsg));
                        } else {
                            if (soundmode) {
                                for (Player r : plist) {
                                    r.playSound(r.getLocation(), Sound.valueOf(finalSound), 1.0F, 1.0F);
                                }
                            }
                            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', finalmsg));
                        }
                    } else {
                        if (soundmode) {
                            for (Player r : plist) {
                                r.playSound(r.getLocation(), Sound.valueOf(finalSound), 1.0F, 1.0F);
                            }
                        }
                        e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', finalmsg));
                    }
                }
            } else {
                // Fallback when no chat provider is available: the prefix and suffix placeholders
                // are replaced by empty strings, so "%prefix%%player%%suffix% joined" becomes
                // "Steve joined".
                if (permjm) {
                    if (p.hasPermission(permforjm)) {
                        String finalmsg = jmessage.replace("%player%", p.getName()).replace("%prefix%", "").replace("%suffix%", "");
                        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(p.getName());
                        String finalfirstmsg = firstjmessage.replace("%player%", p.getName()).replace("%prefix%", "").replace("%suffix%", "");
                        if (firstjm) {
                            if (!offlinePlayer.hasPlayedBefore()) {
                                if (soundmode) {
                                    for (Player r : plist) {
                                        r.playSound(r.getLocation(), Sound.valueOf(finalSound), 1.0F, 1.0F);
                                    }
                                }
                                e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', finalfirstmsg));
                            } else {
                                if (soundmode) {
                                    for (Player r : plist) {
                                        r.playSound(r.getLocation(), Sound.valueOf(finalSound), 1.0F, 1.0F);
                                    }
                                }
                                e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', finalmsg));
                            }
                        } else {
                            if (soundmode) {
                                for (Player r : plist) {
                                    r.playSound(r.getLocation(), Sound.valueOf(finalSound), 1.0F, 1.0F);
                                }
                            }
                            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', finalmsg));
                        }
                    } else {
                        e.setJoinMessage(null);
                    }
                } else {
                    String finalmsg = jmessage.replace("%player%", p.getName()).replace("%prefix%", "").replace("%suffix%", "");
                    OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(p.getName());
                    String finalfirstmsg = firstjmessage.replace("%player%", p.getName()).replace("%prefix%", "").replace("%suffix%", "");
                    if (firstjm) {
                        if (!offlinePlayer.hasPlayedBefore()) {
                            if (soundmode) {
                                for (Player r : plist) {
                                    r.playSound(r.getLocation(), Sound.valueOf(finalSound), 1.0F, 1.0F);
                                }
                            }
                            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', finalfirstmsg));
                        } else {
                            if (soundmode) {
                                for (Player r : plist) {
                                    r.playSound(r.getLocation(), Sound.valueOf(finalSound), 1.0F, 1.0F);
                                }
                            }
                            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', finalmsg));
                        }
                    } else {
                        if (soundmode) {
                            for (Player r : plist) {
                                r.playSound(r.getLocation(), Sound.valueOf(finalSound), 1.0F, 1.0F);
                            }
                        }
                        e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', finalmsg));
                    }
                }
            }
        }
    }
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {
        boolean disdm = plugin.getConfig().getBoolean("disable-death-messages");
        if (disdm) {
            e.setDeathMessage(null);
        }

    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        boolean displm = plugin.getConfig().getBoolean("disable-player-leave-messages");
        boolean chgplm = plugin.getConfig().getBoolean("change-player-leave-messages");
        boolean permlm = plugin.getConfig().getBoolean("leave-messages-require-permission");
        String permforlm = plugin.getConfig().getString("leave-messages-permission");
        String lmessage = plugin.getConfig().getString("custom-leave-message");
        boolean soundmode = plugin.getConfig().getBoolean("play-sound-on-leave");
        String sound = plugin.getConfig().getString("leave-sound");
        // Upper-cased for the same Sound enum lookup as the join sound. This happens before the
        // branches, so the leave-sound key is read and converted even when sounds are off.
        String finalSound = sound.toUpperCase();

        Collection<? extends Player> plist = plugin.getServer().getOnlinePlayers();

        if (displm) {
            e.setQuitMessage(null);
        } else if (chgplm) {
            // Same two-part test as on join; a loaded Vault without a chat provider falls through
            // to the branch with an empty prefix and suffix.
            if (plugin.vault() && Main.getChat() != null) {
                String plprefix = Main.getChat().getPlayerPrefix(p);
                String plsuffix = Main.getChat().getPlayerSuffix(p);
                if (permlm) {
                    // Holders of the permission get the custom message and the optional sound;
                    // others leave silently because the quit message is set to null.
                    if (p.hasPermission(permforlm)) {
                        String finalmsg = lmessage.replace("%player%", p.getName()).replace("%prefix%", plprefix).replace("%suffix%", plsuffix);
                        if (soundmode) {
                            for (Player r : plist) {
                                r.playSound(r.getLocation(), Sound.valueOf(finalSound), 1.0F, 1.0F);
                            }
                        }
                        e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', finalmsg));
                    } else {
                        e.setQuitMessage(null);
                    }
                } else {
                    String finalmsg = lmessage.replace("%player%", p.getName()).replace("%prefix%", plprefix).replace("%suffix%", plsuffix);
                    if (soundmode) {
                        for (Player r : plist) {
                            r.playSound(r.getLocation(), Sound.valueOf(finalSound), 1.0F, 1.0F);
                        }
                    }
                    e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', finalmsg));
                }
            } else {
                if (permlm) {
                    if (p.hasPermission(permforlm)) {
                        // Example: with the name Alex, "&7%prefix%%player% left" becomes "&7Alex
                        // left" here, and then grey after colour translation.
                        String finalmsg = lmessage.replace("%player%", p.getName()).replace("%prefix%", "").replace("%suffix%", "");
                        if (soundmode) {
                            for (Player r : plist) {
                                r.playSound(r.getLocation(), Sound.valueOf(finalSound), 1.0F, 1.0F);
                            }
                        }
                        e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', finalmsg));
                    } else {
                        e.setQuitMessage(null);
                    }
                } else {
                    String finalmsg = lmessage.replace("%player%", p.getName()).replace("%prefix%","").replace("%suffix%","");
                    if (soundmode) {
                        for (Player r : plist) {
                            r.playSound(r.getLocation(), Sound.valueOf(finalSound), 1.0F, 1.0F);
                        }
                    }
                    e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', finalmsg));
                }
            }
        }
    }

    @EventHandler
    public void onWorldLoad(WorldLoadEvent e) {
        boolean disa = plugin.getConfig().getBoolean("disable-advancements");
        World w = e.getWorld();

        if (disa) {
            // Uses the string form of the game rule API, so the rule name and value must be
            // spelled exactly as the server expects.
            w.setGameRuleValue("announceAdvancements", "false");
            plugin.getLogger().info("Plugin disabled advancements messages in world " + w.getName());
        }
    }
}
