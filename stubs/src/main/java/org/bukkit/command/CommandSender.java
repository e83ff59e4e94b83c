// Stand-in for Bukkit's CommandSender: keeps what it is sent; on its own it is the console, which holds every permission.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
    public final List<String> messages = new ArrayList<>();

    public boolean hasPermission(String permission) { return true; }
    public void sendMessage(String message) { messages.add(message); }
}
