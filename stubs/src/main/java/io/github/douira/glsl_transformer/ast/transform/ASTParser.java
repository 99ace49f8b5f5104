// Stand-in for glsl-transformer (io.github.douira.glsl_transformer), written from the mod's callers.
package io.github.douira.glsl_transformer.ast.transform;

import io.github.douira.glsl_transformer.parser.CachingParser;
import io.github.douira.glsl_transformer.parser.TwoTierCachingParser;
import io.github.douira.glsl_transformer.util.LRUCache;

/** Parses GLSL into syntax trees, caching the built trees and the parser's results. */
public class ASTParser {
    private LRUCache<String, Object> buildCache = new LRUCache<>(400);
    private CachingParser parser = new CachingParser();

    public void setParsingCacheStrategy(ParsingCacheStrategy strategy) {
        parser = strategy == ParsingCacheStrategy.TWO_TIER ? new TwoTierCachingParser() : new CachingParser();
    }

    public LRUCache<String, Object> getBuildCache() {
        return buildCache;
    }

    public CachingParser getParser() {
        return parser;
    }

    public enum ParsingCacheStrategy {
        NONE,
        ALL,
        TWO_TIER
    }
}
