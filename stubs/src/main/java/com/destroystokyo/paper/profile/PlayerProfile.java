// Stand-in for the Paper API, not the real thing.
package com.destroystokyo.paper.profile;

/** Only Paper has this type. */
public interface PlayerProfile extends org.bukkit.profile.PlayerProfile {
}
