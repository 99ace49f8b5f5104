// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.api.registry;

import java.util.HashMap;
import java.util.Map;

/** Values by key, each key at most once. */
public interface SimpleRegistry<K, V> {
    /** Throws IllegalArgumentException when the key already has a value. */
    void register(K key, V value);

    V get(K key);

    static <K, V> SimpleRegistry<K, V> create() {
        Map<K, V> values = new HashMap<>();
        return new SimpleRegistry<>() {
            @Override
            public void register(K key, V value) {
                if (values.putIfAbsent(key, value) != null) {
                    throw new IllegalArgumentException("Value already registered for key " + key);
                }
            }

            @Override
            public V get(K key) {
                return values.get(key);
            }
        };
    }
}
