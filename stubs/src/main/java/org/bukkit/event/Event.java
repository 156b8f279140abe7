// Stand-in for the Paper API, not the real thing.
package org.bukkit.event;

public abstract class Event {
}
