// Stand-in for glsl-transformer (io.github.douira.glsl_transformer), written from the mod's callers.
package io.github.douira.glsl_transformer.parser;

import io.github.douira.glsl_transformer.util.LRUCache;

/** Parses GLSL, keeping recent parse trees. */
public class CachingParser {
    private LRUCache<String, Object> parseCache = new LRUCache<>(400);

    public void setParseCacheSizeAndClear(int size) {
        parseCache = new LRUCache<>(size);
    }

    public int getParseCacheSize() {
        return parseCache.getCapacity();
    }
}
