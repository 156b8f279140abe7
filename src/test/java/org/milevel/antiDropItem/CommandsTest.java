/*
 * Drives /dropsecure through the test server and checks the chat lines, completions and
 * playersDB.yml it produces. Before each test STONE is blocked, Alex holds the staff and toggle
 * permissions and Bob holds none. Replies name /itemguard even when the command was typed as
 * /dropsecure, and about answers to /itemguard as well.
 */
package org.milevel.antiDropItem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 4 to 8: help, about, toggle, unknown subcommands and tab completion. */
class CommandsTest extends ServerTest {

    /**
     * BlockList.yml must be written before start, since the plugin reads it when enabled.
     */
    @BeforeEach
    void join() throws Exception {
        blockList("STONE");
        start();
        run("join Alex dropsecure.staff dropsecure.toggle", "join Bob");
    }

    @Test
    void helpShowsTheReloadLineOnlyToStaff() {
        // The ? argument is answered with the same help as help.
        String printed = run("Alex /dropsecure help", "Bob /dropsecure ?");
        assertTrue(printed.contains("Alex chat: §a/itemguard reload"));
        assertTrue(printed.contains("Bob chat: §a/itemguard toggle"));
        assertFalse(printed.contains("Bob chat: §a/itemguard reload"));
    }

    @Test
    void aboutShowsTheVersionFromPluginYml() {
        // Version and author come from plugin.yml in target/classes, so these strings must match
        // that file.
        String printed = run("Bob /itemguard about");
        assertTrue(printed.contains("Bob chat: §7Version: §b1.0.0"));
        assertTrue(printed.contains("Bob chat: §7Author: §aplugin-dev"));
        assertTrue(printed.contains("Bob chat: §7Website: §bhttps://plugin-dev.example/"));
    }

    @Test
    void toggleFlipsTheOwnProtectionWithItsPermission() throws Exception {
        // Alex's toggle lets his STONE drop through, while Bob's stays cancelled.
        String printed = run("Alex /dropsecure toggle", "drop Alex STONE", "drop Bob STONE");
        assertTrue(printed.contains("Alex chat: §8[§6DropSecure§8] §cDrop protection is now off."));
        assertEquals("[allowed, cancelled]", drops(printed).toString());
        // A player whose protection was switched off is stored as true, and as false once it is
        // back on.
        assertTrue(read("playersDB.yml").contains("Alex: true"));
        assertTrue(run("Alex /dropsecure toggle").contains("Alex chat: §8[§6DropSecure§8] §aDrop protection is now on."));
        assertTrue(read("playersDB.yml").contains("Alex: false"));
        assertTrue(run("Bob /dropsecure toggle").contains("Bob chat: §8[§6DropSecure§8] §cYou do not have permission to do that."));
        // A refused toggle writes no entry for Bob.
        assertFalse(read("playersDB.yml").contains("Bob"));
    }

    @Test
    void unknownSubcommandsAndTheConsoleGetAnswers() {
        assertTrue(run("Bob /dropsecure foo").contains("Bob chat: §8[§6DropSecure§8] §cUnknown subcommand, see /dropsecure help."));
        // The console gets the usage line instead of the player help.
        assertTrue(run("console /dropsecure help").contains("console chat: /dropsecure [help|menu|toggle|about|reload]"));
    }

    @Test
    void messagesTakeColourCodesAndHexColoursThePrefixOnlyCodes() throws Exception {
        write("messages.yml", "messages:\n  prefix: '&#FF0000&lDS'\n  reload: '&#00ff00&lDone'\n");
        // The prefix keeps its &# text and only its &l is turned into §l, while the reload message
        // gets full hex conversion: &#00ff00 becomes §x§0§0§f§f§0§0.
        assertTrue(run("console /dropsecure reload").contains("console chat: &#FF0000§lDS §x§0§0§f§f§0§0§lDone"));
    }

    @Test
    void tabCompletionOffersReloadOnlyToStaff() {
        assertTrue(run("tab Alex /dropsecure ").contains("completions: [help, menu, toggle, about, reload]"));
        assertTrue(run("tab Bob /dropsecure ").contains("completions: [help, menu, toggle, about]"));
        // Matching ignores case, so RE offers reload to staff; Bob gets nothing, since reload is
        // hidden from him and no other subcommand starts with re.
        assertTrue(run("tab Alex /dropsecure RE").contains("completions: [reload]"));
        assertTrue(run("tab Bob /dropsecure re").contains("completions: []"));
        // Nothing is offered after the first argument.
        assertTrue(run("tab Alex /dropsecure help ").contains("completions: []"));
    }
}
