/*
 * Bootstraps the plugin: on enable it sets up the configuration, starts bStats metrics, gives the
 * xcsm command its handler and, if a plugin named Vault is loaded, looks up the Vault chat
 * service. It then logs which behaviour the current options select for join, leave, death and
 * advancement messages, and finally registers the listener that applies them. The chat provider
 * sits in a static field that the listener reads through getChat, alongside the vault check, so
 * setup finishes before events are handled.
 */
package me.galtatia.xcustomsystemmessages;

import me.galtatia.xcustomsystemmessages.commands.CommandHandler;
import me.galtatia.xcustomsystemmessages.listeners.SystemMessagesListener;
import me.galtatia.xcustomsystemmessages.util.Config;
import org.bstats.bukkit.Metrics;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {
    /**
     * Holds the Vault chat provider found by setupChat. It stays null when Vault is absent or no
     * provider is registered, so readers must check for null before asking for prefixes or
     * suffixes.
     */
    private static Chat chat = null;
    Config config;

    /**
     * Asks the services manager for a registered Chat implementation and stores it. onEnable
     * ignores the returned flag, because a null chat only means prefixes are left out.
     */
    private boolean setupChat()
    {
        RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(Chat.class);
        chat = rsp == null ? null : rsp.getProvider();
        return chat != null;
    }

    /**
     * Only checks that a plugin named Vault is loaded, not that it supplies a chat provider, which
     * is why the listener also tests getChat for null.
     */
    public boolean vault() {
        PluginManager manager = Bukkit.getServer().getPluginManager();
        if (manager.getPlugin("Vault") != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onEnable() {

        config = new Config(this);
        config.init();

        int pluginId = 19214;
        Metrics metrics = new Metrics(this, pluginId);

        PluginManager manager = Bukkit.getServer().getPluginManager();

        // The command must be declared in the plugin descriptor, since getCommand returns null for
        // unknown names and this call would then fail.
        getCommand("xcsm").setExecutor(new CommandHandler(this));

        // These values only choose the startup log lines; the listener reads the same keys again
        // on every event instead of using these locals.
        boolean dispjm = getConfig().getBoolean("disable-player-join-messages");
        boolean chgpjm = getConfig().getBoolean("change-player-join-messages");
        boolean permjm = getConfig().getBoolean("join-messages-require-permission");
        String permforjm = getConfig().getString("join-messages-permission");
        boolean displm = getConfig().getBoolean("disable-player-leave-messages");
        boolean chgplm = getConfig().getBoolean("change-player-leave-messages");
        boolean permlm = getConfig().getBoolean("leave-messages-require-permission");
        String permforlm = getConfig().getString("leave-messages-permission");
        boolean disdm = getConfig().getBoolean("disable-death-messages");
        boolean disa = getConfig().getBoolean("disable-advancements");

        if (vault()) {
            getLogger().info("Plugin has found Vault. Prefixes and suffixes will be shown correctly.");
            setupChat();
        } else {
            getLogger().info("Plugin hasn't found Vault on this server. Prefixes and suffixes won't be shown.");
        }

        // Disabling takes precedence over changing: with both join options true, messages are
        // hidden, which matches the order of checks in the listener.
        if (dispjm) {
            getLogger().info("Plugin will hide players join messages");
        } else if (chgpjm) {
            if (permjm) {
                getLogger().info("Plugin will show edited messages about players with permission " + permforjm + " joining.");
            } else {
                getLogger().info("Plugin will show edited messages about all players joining.");
            }
        } else {
            getLogger().info("Plugin won't do anything with join messages. Server will send default ones.");
        }

        if (displm) {
            getLogger().info("Plugin will hide players leave messages");
        } else if (chgplm) {
            if (permlm) {
                getLogger().info("Plugin will show edited messages about players with permission " + permforlm + " leaving.");
            } else {
                getLogger().info("Plugin will show edited messages about all players leaving.");
            }
        } else {
            getLogger().info("Plugin won't do anything with leave messages. Server will send default ones.");
        }

        if (disdm) {
            getLogger().info("Plugin will hide players death messages");
        } else {
            getLogger().info("Plugin won't do anything with players death messages. Server will send default ones.");
        }

        if (disa) {
            getLogger().info("Plugin will hide messages about players getting advancements");
        } else {
            getLogger().info("Plugin won't do anything with messages about players getting advancements. Server will send default ones.");
        }

        // Registered last, after setupChat, so the first join or quit handled already sees the
        // chat provider if one exists.
        manager.registerEvents(new SystemMessagesListener(this), this);

        getLogger().info("Plugin is successfully enabled.");
    }

    public static Chat getChat() {
        return chat;
    }

    @Override
    public void onDisable() {
        getLogger().info("Plugin is successfully disabled.");
    }
}
