// Stand-in for aeallpattern (io.github.langqi99.aeallpattern), written from the mod's callers.
package io.github.langqi99.aeallpattern.aggregate;

import java.util.LinkedHashMap;
import java.util.Map;

/** Expands aggregate patterns; keeps the last 256 expansions and outputs in LRU caches. */
public final class AggregatePatternExpander {
    public static final Map<Object, Object> EXPANSIONS = new LinkedHashMap<>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
            return size() > 256;
        }
    };
    public static final Map<Object, Object> OUTPUTS = new LinkedHashMap<>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
            return size() > 256;
        }
    };

    private AggregatePatternExpander() {
    }
}
