// Stand-in for a Minecraft server's start (CraftBukkit's Main): runs one plug-in jar from console lines (see README.md).
package org.bukkit.craftbukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.stream.Stream;
import net.milkbowl.vault.chat.Chat;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {
    private static final Map<String, Player> players = new HashMap<>();
    private static final CommandSender console = new CommandSender();
    private static final Chat chat = new Chat();
    private static Server server;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        server = new Server(new File("."));
        PluginManager manager = server.getPluginManager();
        // Only the first argument is checked for --vault; CraftBukkit parses named options
        // instead.
        if (args[0].equals("--vault")) server.addVault(chat);
        // Only the jar named by the last argument is loaded, while CraftBukkit loads every jar in
        // its plugins folder.
        URL jar = new File(args[args.length - 1]).toURI().toURL();
        JavaPlugin plugin = manager.loadPlugin(new URLClassLoader(new URL[] {jar}, Main.class.getClassLoader()));
        manager.enablePlugin(plugin);
        Stream.concat(Stream.of("world world"), new BufferedReader(new InputStreamReader(System.in)).lines())
                .takeWhile(line -> !line.equals("stop")).forEach(Main::run);
        manager.disablePlugin(plugin);
        System.exit(0);
    }

    private static void run(String line) {
        String[] w = line.split(" ");
        String text = w.length > 2 ? line.split(" ", 3)[2] : "";
        try {
            switch (w[0]) {
                case "prefix" -> chat.setPlayerPrefix(w[1], text);
                case "suffix" -> chat.setPlayerSuffix(w[1], text);
                case "join" -> {
                    players.put(w[1], new Player(w[1], Arrays.copyOfRange(w, 2, w.length)));
                    show(server.join(players.get(w[1])));
                }
                case "quit" -> show(server.quit(players.get(w[1])));
                case "death" -> show(server.kill(players.get(w[1])));
                case "world" -> System.out.println("World " + w[1] + ": announceAdvancements "
                        + server.createWorld(w[1]).getGameRuleValue("announceAdvancements"));
                case "sudo" -> command(players.get(w[1]), text);
                default -> command(console, line);
            }
        } catch (RuntimeException e) {
            System.out.println("Error: " + e);
        }
    }

    private static void show(PlayerEvent event) {
        System.out.println(event.message == null ? "No message" : "Message: " + event.message);
        for (Player p : players.values()) {
            for (Sound sound : p.sounds) System.out.println(p.getName() + " heard " + sound);
            p.sounds.clear();
        }
    }

    private static void command(CommandSender sender, String line) {
        if (!server.dispatchCommand(sender, line)) System.out.println("Unknown command");
        sender.messages.forEach(System.out::println);
        sender.messages.clear();
    }
}
