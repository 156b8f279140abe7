/*
 * Checks the paged list menu that /dropsecure opens. It covers which slots show list entries and
 * head buttons for staff and for other players, paging with the arrow heads, adding and removing
 * entries, switching the list mode and the toggle head. The save message shows up only once a menu
 * is closed, never on paging or adding. The last test looks up a button id in ItemMaker.itemIDS.
 */
package org.milevel.antiDropItem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.IntStream;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.milevel.antiDropItem.lib.ItemMaker;

/** Jobs 12 to 14: the menu, its staff actions and its toggle head. */
class MenuTest extends ServerTest {

    @Test
    void menuPagesShowTheListAndTheButtonsEachPlayerMay() throws Exception {
        // Page one holds 28 entries in slots 10 to 43, so the 29th DIRT entry makes a second page
        // and lands in its slot 10.
        blockList(IntStream.rangeClosed(1, 29).mapToObj(i -> "DIRT Dirt " + i).toArray(String[]::new));
        start();
        run("join Alex dropsecure.staff dropsecure.toggle", "join Bob");
        String staff = run("Alex /dropsecure");
        assertTrue(staff.contains("Alex opens \"Page: 1/2\""));
        // Slot 0 is border glass, 4 the toggle head, 45 help, 49 add, 51 the next page and 53 the
        // mode wool.
        for (String slot : new String[]{"0: GRAY_STAINED_GLASS_PANE", "4: PLAYER_HEAD §6Toggle Drop", "10: DIRT Dirt 1", "43: DIRT Dirt 28",
                "45: PLAYER_HEAD §e§lHelp", "49: PLAYER_HEAD §aAdd Item", "51: PLAYER_HEAD §aNext ▶", "53: WHITE_WOOL §2Whitelist Mode"}) {
            assertTrue(staff.contains("Alex slot " + slot), slot);
        }
        String page2 = run("click Alex 51 LEFT");
        assertTrue(page2.contains("Alex opens \"Page: 2/2\""));
        assertTrue(page2.contains("Alex slot 10: DIRT Dirt 29"));
        assertTrue(page2.contains("Alex slot 47: PLAYER_HEAD §c◀ Back"));
        // Clicks on menu buttons are cancelled.
        assertTrue(page2.contains("Alex click cancelled"));
        assertTrue(run("click Alex 47 LEFT").contains("Alex opens \"Page: 1/2\""));
        // Paging leaves the list unsaved.
        assertFalse(run("wait 1").contains("saved to config"));
        // Raw slot 81 lies past the 54 menu slots, in Bob's own inventory, so that click is
        // allowed while his click on the list entry is cancelled.
        String player = run("Bob /dropsecure menu", "click Bob 10 LEFT", "click Bob 81 LEFT");
        assertTrue(player.contains("Bob slot 53: WHITE_WOOL §2Whitelist Mode"));
        // Bob sees the mode wool but none of the toggle, help or add heads.
        assertFalse(player.contains("Toggle Drop") || player.contains("Help") || player.contains("Add Item"));
        assertTrue(player.contains("Bob click cancelled\nBob click allowed"));
    }

    @Test
    void staffAddsRemovesAndSwitchesTheMode() throws Exception {
        start();
        // give puts the Rock in hotbar slot 0, which is raw slot 81 while the 54-slot menu is
        // open.
        run("join Alex dropsecure.staff", "give Alex 0 STONE name=Rock", "Alex /dropsecure");
        // The first sword has damage 9. The later plain sword counts as already listed because
        // damage is ignored, so two adds succeed and one is refused.
        String added = run("click Alex 49 LEFT DIAMOND_SWORD:9", "click Alex 81 SHIFT_LEFT", "click Alex 49 LEFT DIAMOND_SWORD", "wait 1");
        assertEquals(2, added.split("§aItem added to the list.").length - 1);
        assertTrue(added.contains("Alex chat: §8[§6DropSecure§8] §cThis item is already in the list."));
        // Rock lands in slot 11, after the sword in slot 10.
        assertTrue(added.contains("Alex slot 11: STONE Rock"));
        assertFalse(added.contains("saved to config"));
        // Closing the menu is what saves the list.
        assertTrue(run("close Alex", "wait 1").contains("INFO [DropSecure] ItemStack_list saved to config."));
        String list = read("BlockList.yml");
        assertTrue(list.contains("DIAMOND_SWORD") && list.contains("name: Rock") && !list.contains("damage"), list);
        // Shift-clicking slot 10 removes the sword, so Rock moves up to slot 10. Slot 53 switches
        // to blacklist mode and writes blockListMode false to config.yml at once.
        String removed = run("Alex /dropsecure", "click Alex 10 SHIFT_LEFT", "click Alex 53 LEFT");
        assertTrue(removed.contains("Alex slot 10: STONE Rock"));
        assertTrue(removed.contains("Alex slot 53: BLACK_WOOL §cBlacklist Mode"));
        assertTrue(read("config.yml").contains("blockListMode: false"));
        run("close Alex", "wait 1");
        assertFalse(read("BlockList.yml").contains("DIAMOND_SWORD"));
    }

    @Test
    void playersWithoutStaffChangeNothing() throws Exception {
        start();
        // Bob's add, shift-click and mode clicks change nothing: the list file stays empty and the
        // mode stays true.
        String printed = run("join Bob", "give Bob 0 STONE", "Bob /dropsecure", "click Bob 49 LEFT DIAMOND_SWORD", "click Bob 81 SHIFT_LEFT",
                "click Bob 53 LEFT", "close Bob", "wait 1");
        assertFalse(printed.contains("Item added"));
        assertEquals("ItemStack_list: []\n", read("BlockList.yml"));
        assertTrue(read("config.yml").contains("blockListMode: true"));
    }

    @Test
    void theToggleHeadFlipsTheOwnProtectionAndReopens() throws Exception {
        start();
        String printed = run("join Alex dropsecure.toggle", "Alex /dropsecure", "click Alex 4 LEFT");
        // The toggle message comes before the menu reopens.
        assertTrue(printed.indexOf("Alex chat: §8[§6DropSecure§8] §cDrop protection is now off.") < printed.lastIndexOf("Alex opens \"Page: 1/1\""));
        assertTrue(read("playersDB.yml").contains("Alex: true"));
    }

    @Test
    void aButtonIdStaysFoundWhenItsBuilderChangesTheStackLater() {
        new ItemMaker(Material.STONE).id("STONE_ID").name("Rock").build();
        // The lookup uses a plain STONE stack, not the one named Rock that build() returns.
        assertEquals("STONE_ID", ItemMaker.itemIDS.get(new ItemStack(Material.STONE)));
    }
}
