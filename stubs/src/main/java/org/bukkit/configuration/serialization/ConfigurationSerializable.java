// Stand-in for the Paper API, not the real thing.
package org.bukkit.configuration.serialization;

import java.util.Map;

/** Implementers also have a static deserialize(Map) that loading calls. */
public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
