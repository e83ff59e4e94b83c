// Stand-in for Bukkit's PluginManager: loads plug-ins by plugin.yml and calls listeners' @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import java.util.function.Consumer;
import org.bukkit.Bukkit;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Consumer<Object>> handlers = new ArrayList<>();

    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        return addPlugin((JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance(), description);
    }

    public JavaPlugin addPlugin(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(Bukkit.getServer(), description);
        plugins.add(plugin);
        return plugin;
    }

    public List<JavaPlugin> getPlugins() { return plugins; }
    public void enablePlugin(Plugin plugin) { ((JavaPlugin) plugin).setEnabled(true); }
    public void disablePlugin(Plugin plugin) { ((JavaPlugin) plugin).setEnabled(false); }

    public Plugin getPlugin(String name) {
        return plugins.stream().filter(p -> p.getDescription().getName().equals(name)).findFirst().orElse(null);
    }

    /**
     * The plug-in and handler priority are ignored, and handlers stay after disabling, whereas
     * Bukkit unregisters them.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getMethods()) {
            if (m.isAnnotationPresent(EventHandler.class)) handlers.add(event -> {
                if (m.getParameterTypes()[0].isInstance(event)) try {
                    m.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    // Bukkit logs a handler's exception instead of rethrowing it.
                    throw new RuntimeException(e.getCause());
                }
            });
        }
    }

    public <T> T callEvent(T event) {
        handlers.forEach(h -> h.accept(event));
        return event;
    }
}
