// Stand-in for the Paper API, not the real thing.
package org.bukkit;

public interface World {
    String getName();
}
