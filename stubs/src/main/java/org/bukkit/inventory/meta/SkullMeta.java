// Stand-in for the Paper API, not the real thing.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;
import org.bukkit.profile.PlayerProfile;

public interface SkullMeta extends ItemMeta {
    void setOwnerProfile(PlayerProfile profile);

    boolean setOwningPlayer(OfflinePlayer owner);
}
