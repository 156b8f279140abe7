// Stand-in for the Paper API, not the real thing.
package org.bukkit;

public enum Sound {
    ENTITY_VILLAGER_NO, UI_BUTTON_CLICK, BLOCK_NOTE_BLOCK_PLING, ENTITY_ITEM_FRAME_ADD_ITEM
}
