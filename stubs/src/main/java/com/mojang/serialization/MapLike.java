// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization), written from the mod's callers.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

/** The fields of a map-shaped value, looked up by name. */
public interface MapLike<T> {
    /** The value under the key, or null when absent. */
    T get(String key);

    Stream<Map.Entry<T, T>> entries();
}
