/*
 * Runs the plug-in's command: the single argument reload, in any letter case, rereads config.yml
 * through Main when the sender holds xcsm.reload, and each other argument list gets the usage
 * line.
 */
package me.galtatia.xcustomsystemmessages.commands;

import me.galtatia.xcustomsystemmessages.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandHandler implements CommandExecutor {
    Main plugin;

    public CommandHandler(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            if (sender.hasPermission("xcsm.reload")) {
                plugin.reloadConfig();
                sender.sendMessage("XCustomSystemMessages config reloaded.");
            } else {
                sender.sendMessage("You don't have permission xcsm.reload.");
            }
        } else {
            sender.sendMessage("Usage: /xcsm reload");
        }
        // Returning true keeps Bukkit from also printing the usage text from plugin.yml.
        return true;
    }
}
