/*
 * Checks when a drop of a listed item is cancelled. A second drop soon after the first confirms
 * it; the list matches material and display name but ignores damage; world and region settings
 * narrow where protection applies. Each change to config.yml takes effect through a console
 * reload.
 */
package org.milevel.antiDropItem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Jobs 9 to 11: the drop confirmation and its world and region rules. */
class DropTest extends ServerTest {

    @Test
    void aSecondDropConfirmsUntilItExpiresOrTheSlotChanges() throws Exception {
        blockList("DIAMOND_SWORD");
        start();
        // Trace: the first drop asks and the second confirms. The third starts a new prompt that
        // the fourth confirms after wait 6. The fifth prompts again, wait 61 lets that prompt
        // expire so the sixth only prompts, and after switching to slot 1 the seventh prompts too.
        String printed = run("join Alex", "drop Alex DIAMOND_SWORD", "drop Alex DIAMOND_SWORD",
                "wait 6", "drop Alex DIAMOND_SWORD", "wait 6", "drop Alex DIAMOND_SWORD",
                "wait 6", "drop Alex DIAMOND_SWORD", "wait 61", "drop Alex DIAMOND_SWORD",
                "wait 6", "hold Alex 1", "drop Alex DIAMOND_SWORD");
        assertEquals("[cancelled, allowed, cancelled, allowed, cancelled, cancelled, cancelled]", drops(printed).toString());
        assertTrue(printed.contains("Alex action bar: §8[§6DropSecure§8] §eDrop the item again to confirm."));
    }

    @Test
    void theListSelectsByNameButNotDamage() throws Exception {
        blockList("DIAMOND_SWORD", "STONE Rock");
        start();
        // A's sword with damage 5 and name Blade still matches the nameless sword entry. C's STONE
        // matches only through its name Rock, so B's plain STONE does not.
        List<String> drops = List.of("drop A DIAMOND_SWORD:5 name=Blade", "drop B STONE", "drop C STONE:3 name=Rock", "drop D BREAD");
        run("join A", "join B", "join C", "join D");
        assertEquals("[cancelled, allowed, cancelled, allowed]", drops(run(drops.toArray(String[]::new))).toString());
        // With blockListMode false the list allows instead of blocks, so every result flips.
        config("blockListMode", false);
        run("wait 6");
        assertEquals("[allowed, cancelled, allowed, cancelled]", drops(run(drops.toArray(String[]::new))).toString());
        config("defaultToggleState", false);
        // E joins after defaultToggleState is set to false, and E's unlisted BREAD is allowed even
        // though the mode is still whitelist.
        assertEquals("[allowed]", drops(run("join E", "drop E BREAD")).toString());
    }

    @Test
    void worldRulesExemptListedWorldsOrProtectOnlyThem() throws Exception {
        blockList("STONE");
        start();
        // With worldSettings enabled and no whitelist, listed worlds are exempt, so B in
        // world_nether may drop STONE.
        config("worldSettings.enabled", true, "worldSettings.worlds", List.of("world_nether"));
        String drops = "drop A STONE,drop B STONE";
        run("join A", "join B", "move B world_nether 0 64 0");
        assertEquals("[cancelled, allowed]", drops(run(drops.split(","))).toString());
        // useWhitelist reverses the rule: only listed worlds are protected, so A in the main world
        // may drop and B may not.
        config("worldSettings.useWhitelist", true);
        run("wait 6", "hold A 1", "hold B 1");
        assertEquals("[allowed, cancelled]", drops(run(drops.split(","))).toString());
    }

    @Test
    void regionRulesExemptListedRegionsOrProtectOnlyThem() throws Exception {
        blockList("STONE");
        // Region rules need WorldEdit and WorldGuard enabled alongside the plugin.
        start("WorldEdit", "WorldGuard");
        // SPAWN matches the region spawn because ids are compared without case.
        config("Regions.enabled", true, "Regions.regions", List.of("SPAWN"));
        String drops = "drop A STONE,drop B STONE";
        // A at 5.5, 10.9, 0 floors to 5, 10, 0, on the box's upper edge and still inside it, so A
        // is exempt; B at x 11 is outside.
        run("region spawn world 0 0 0 10 10 10", "join A", "join B", "move A world 5.5 10.9 0", "move B world 11 5 5");
        assertEquals("[allowed, cancelled]", drops(run(drops.split(","))).toString());
        config("Regions.useWhitelist", true);
        run("wait 6", "hold A 1", "hold B 1");
        assertEquals("[cancelled, allowed]", drops(run(drops.split(","))).toString());
    }
}
