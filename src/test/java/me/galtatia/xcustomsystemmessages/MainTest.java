/*
 * Tests the plug-in end to end. start builds a Server over the temporary folder, optionally
 * registers the Chat provider as Vault, and then loads and enables the plug-in. The tests fire
 * joins, quits, deaths and world loads, then check the resulting messages, game rules, sounds and
 * log. Config changes go through write, which edits one top-level line of the copied config.yml,
 * and set, which also sends the console's xcsm reload so the plug-in rereads the file.
 */
package me.galtatia.xcustomsystemmessages;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import java.util.logging.*;
import net.milkbowl.vault.chat.Chat;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

// Each test starts the stand-in server in a temporary folder, which loads and enables Main by plugin.yml.
class MainTest {
    /**
     * Kept in a static field because Logger.getLogger holds loggers only weakly; this keeps alive
     * the one instance, and its filter, that the plug-in's getLogger finds by the same name.
     */
    static final Logger logger = Logger.getLogger("XCustomSystemMessages");
    static final List<String> log = new ArrayList<>();
    static {
        logger.setFilter(record -> log.add(record.getMessage()));
    }

    @TempDir Path dir;
    Server server;
    JavaPlugin plugin;
    final Chat chat = new Chat();
    final CommandSender console = new CommandSender();
    /**
     * Alex holds both message permissions and Bob holds none, which the permission tests rely on.
     */
    final Player alex = new Player("Alex", "xcsm.joinmessage", "xcsm.leavemessage");
    final Player bob = new Player("Bob");

    void start(boolean vault) throws Exception {
        // log is static, so it is cleared on each start, or entries from earlier tests would shift
        // the indexes.
        log.clear();
        server = new Server(dir.toFile());
        if (vault) server.addVault(chat);
        plugin = server.getPluginManager().loadPlugin(getClass().getClassLoader());
        server.getPluginManager().enablePlugin(plugin);
    }

    void write(String key, Object value) throws Exception {
        Path config = dir.resolve("plugins/XCustomSystemMessages/config.yml");
        // (?m) lets ^ match at each line start, so key disable-death-messages with value true
        // turns that line into disable-death-messages: true; a key that is not in the file leaves
        // it unchanged.
        Files.writeString(config, Files.readString(config).replaceFirst("(?m)^" + key + ":.*", key + ": " + value));
    }

    void set(String key, Object value) throws Exception {
        write(key, value);
        server.dispatchCommand(console, "xcsm reload");
    }

    @Test
    void enablesAndDisables() throws Exception {
        start(true);
        assertTrue(Files.isRegularFile(dir.resolve("plugins/XCustomSystemMessages/config.yml")));
        assertSame(chat, Main.getChat());
        assertEquals("Plugin has found Vault. Prefixes and suffixes will be shown correctly.", log.get(0));
        // Enabling logs six messages, with Vault's notice first, so disabling adds the seventh at
        // index 6.
        assertEquals(6, log.size());
        server.getPluginManager().disablePlugin(plugin);
        assertEquals("Plugin is successfully disabled.", log.get(6));
        // This Vault registers a null Chat, so re-enabling and the join only have to finish
        // without throwing.
        server.addVault(null);
        server.getPluginManager().enablePlugin(plugin);
        server.join(alex);
    }

    @Test
    void joinMessagesTakeVaultPrefixAndSuffixAndFirstJoinUnlessUnchanged() throws Exception {
        start(true);
        chat.setPlayerPrefix("Alex", "&c[Admin] ");
        chat.setPlayerSuffix("Alex", " &7*");
        // The & codes become §, and this counts as a first join because the server records the
        // name only after the event.
        assertEquals("§e§c[Admin] Alex §7* §ajoined the server for the first time", server.join(alex).message);
        assertEquals("§e§c[Admin] Alex §7* §ajoined the game", server.join(alex).message);
        set("change-player-join-messages", false);
        assertEquals("§eAlex joined the game", server.join(alex).message);
    }

    @Test
    void leaveMessagesAreChangedOrHidden() throws Exception {
        start(true);
        chat.setPlayerPrefix("Alex", "&c");
        assertEquals("§e§cAlex §cleft the game", server.quit(alex).message);
        set("disable-player-leave-messages", true);
        assertNull(server.quit(alex).message);
    }

    @Test
    void deathMessagesAreHidden() throws Exception {
        start(false);
        assertEquals("Alex died", server.kill(alex).message);
        set("disable-death-messages", true);
        assertNull(server.kill(alex).message);
    }

    @Test
    void advancementsAreTurnedOffInEachLoadedWorld() throws Exception {
        start(false);
        assertEquals("true", server.createWorld("world").getGameRuleValue("announceAdvancements"));
        set("disable-advancements", true);
        assertEquals("false", server.createWorld("world_nether").getGameRuleValue("announceAdvancements"));
        assertTrue(log.contains("Plugin disabled advancements messages in world world_nether"));
    }

    @Test
    void reloadNeedsPermissionAndOthersGetUsage() throws Exception {
        start(false);
        // Only the file changes; without a successful reload the plug-in keeps its old values, as
        // the asserted join message shows.
        write("disable-player-join-messages", true);
        server.dispatchCommand(bob, "xcsm reload");
        server.dispatchCommand(bob, "xcsm");
        assertEquals(List.of("You don't have permission xcsm.reload.", "Usage: /xcsm reload"), bob.messages);
        assertNotNull(server.join(alex).message);
        server.dispatchCommand(console, "xcsm reload");
        assertEquals(List.of("XCustomSystemMessages config reloaded."), console.messages);
        assertNull(server.join(alex).message);
    }

    @Test
    void metricsStartWithThePlugin() throws Exception {
        start(false);
        assertTrue(Files.readString(dir.resolve("plugins/bStats/config.yml")).contains("serverUuid"));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void permissionDecidesWhoGetsAMessage(boolean vault) throws Exception {
        start(vault);
        set("join-messages-require-permission", true);
        set("leave-messages-require-permission", true);
        set("first-join-mode", false);
        assertEquals("§eAlex §ajoined the game", server.join(alex).message);
        assertNull(server.join(bob).message);
        assertEquals("§eAlex §cleft the game", server.quit(alex).message);
        assertNull(server.quit(bob).message);
    }

    @Test
    void soundsPlayToEveryOnlinePlayer() throws Exception {
        start(false);
        set("play-sound-on-join", true);
        set("play-sound-on-leave", true);
        server.join(bob);
        server.join(alex);
        server.quit(alex);
        // Bob joins first and is already online during his own join event, so he hears two
        // level-up sounds, then the bass when Alex quits.
        assertEquals(List.of(Sound.ENTITY_PLAYER_LEVELUP, Sound.ENTITY_PLAYER_LEVELUP, Sound.BLOCK_NOTE_BLOCK_BASS), bob.sounds);
    }
}
