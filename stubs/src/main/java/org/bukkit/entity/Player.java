// Stand-in for the Paper API, not the real thing.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;

public interface Player extends HumanEntity, OfflinePlayer {
    World getWorld();

    Location getLocation();

    void sendActionBar(String message);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
