/*
 * Checks enable, disable and reload. These cover which files the plugin writes or keeps, how it
 * reacts when a region plugin is absent, and that open menus are closed and the block list is
 * saved on shutdown and on reload.
 */
package org.milevel.antiDropItem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Jobs 1 to 3: enable, disable and reload. */
class LifecycleTest extends ServerTest {

    @Test
    void enableWritesMissingFilesLoadsTheListAndRegistersAll() throws Exception {
        // An existing config.yml is kept exactly as written, with no defaults added, as the next
        // assertion checks.
        write("config.yml", "blockListMode: false\ndefaultToggleState: true\n");
        blockList("STONE");
        start();
        assertEquals("blockListMode: false\ndefaultToggleState: true\n", read("config.yml"));
        assertTrue(read("messages.yml").contains("dropItemWarning"));
        assertTrue(Files.exists(file("playersDB.yml")));
        // Enabling also creates bStats' own config under plugins/bStats.
        assertTrue(Files.exists(dir.resolve("plugins/bStats/config.yml")));
        String printed = run("join Alex", "drop Alex STONE", "drop Alex DIRT", "Alex /dropsecure about", "tab Alex /dropsecure ab");
        // In whitelist mode the listed STONE goes through and the unlisted DIRT is cancelled.
        assertEquals("[allowed, cancelled]", drops(printed).toString());
        assertTrue(printed.contains("Alex chat: §e§lItemGuard"));
        assertTrue(printed.contains("completions: [about]"));
    }

    @Test
    void regionsAreSwitchedOffWithoutWorldEditAndWorldGuard() throws Exception {
        write("config.yml", "Regions:\n  enabled: true\n");
        // With WorldGuard started but WorldEdit absent, regions are switched off with a warning,
        // and enabled: false is written back to config.yml.
        assertTrue(start("WorldGuard").contains("WARNING [DropSecure] Regions are disabled!"));
        assertTrue(read("config.yml").contains("enabled: false"));
    }

    @Test
    void disableSavesTheListSortedAndClosesMenus() throws Exception {
        start();
        // Each click on slot 49 adds the item named last, STONE first and then DIAMOND.
        run("join Alex dropsecure.staff", "Alex /dropsecure", "click Alex 49 LEFT STONE", "click Alex 49 LEFT DIAMOND");
        String printed = run("stop");
        assertTrue(printed.contains("Alex closes \"Page: 1/1\""));
        String list = read("BlockList.yml");
        // DIAMOND was added after STONE yet is saved ahead of it.
        assertTrue(list.indexOf("DIAMOND") < list.indexOf("STONE"), list);
    }

    @Test
    void reloadIsForStaffAndTheConsole() throws Exception {
        start();
        run("join Alex dropsecure.staff", "join Bob", "Alex /dropsecure", "click Alex 49 LEFT STONE");
        // Bob lacks dropsecure.staff, so his reload only gets the usage line.
        String printed = run("Alex /dropsecure reload", "console /dropsecure reload", "Bob /dropsecure reload");
        assertTrue(printed.contains("Alex closes \"Page: 1/1\""));
        assertTrue(printed.contains("INFO [DropSecure] ItemStack_list saved to config."));
        assertTrue(read("BlockList.yml").contains("STONE"));
        assertTrue(printed.contains("Alex chat: §8[§6DropSecure§8] §aConfiguration reloaded."));
        assertTrue(printed.contains("console chat: §8[§6DropSecure§8] §aConfiguration reloaded."));
        assertTrue(printed.contains("Bob chat: /dropsecure [help|menu|toggle|about|reload]"));
        // After the console reload switches to whitelist mode, Bob's unlisted DIRT is cancelled,
        // which shows the reload took effect.
        config("blockListMode", false);
        assertEquals("[cancelled]", drops(run("drop Bob DIRT")).toString());
    }
}
