// Stand-in for glsl-transformer, written from the mod's callers.
package io.github.douira.glsl_transformer.ast.transform;

import java.util.LinkedHashMap;

import io.github.douira.glsl_transformer.parser.TwoTierCachingParser;

public class ASTParser {
    private LinkedHashMap<String, Object> buildCache = new LinkedHashMap<>(400);
    private TwoTierCachingParser parser = new TwoTierCachingParser();

    public TwoTierCachingParser getParser() {
        return parser;
    }
}
