// Stand-in for glsl-transformer (io.github.douira.glsl_transformer), written from the mod's callers.
package io.github.douira.glsl_transformer.parser;

import io.github.douira.glsl_transformer.util.LRUCache;

/** A caching parser with a cache of whole inputs and a second one of their parts. */
public class TwoTierCachingParser extends CachingParser {
    private LRUCache<String, Object> outerCache = new LRUCache<>(400);
    private LRUCache<String, Object> innerCache = new LRUCache<>(400);

    public void setTwoTierCacheSizesAndClear(int outerSize, int innerSize) {
        outerCache = new LRUCache<>(outerSize);
        innerCache = new LRUCache<>(innerSize);
    }

    public int getOuterCacheSize() {
        return outerCache.getCapacity();
    }

    public int getInnerCacheSize() {
        return innerCache.getCapacity();
    }
}
