// Stand-in for glsl-transformer (io.github.douira.glsl_transformer), written from the mod's callers.
package io.github.douira.glsl_transformer.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map that drops its least recently used entry past its capacity. */
public class LRUCache<K, V> extends LinkedHashMap<K, V> {
    private final int capacity;

    public LRUCache(int capacity) {
        super(16, 0.75F, true);
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > capacity;
    }
}
