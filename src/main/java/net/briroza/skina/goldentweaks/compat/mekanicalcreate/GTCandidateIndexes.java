/*
 * Shrinks a candidate index in place and returns the same map, making one-element lists that name
 * the identical candidate object share one list.
 */
package net.briroza.skina.goldentweaks.compat.mekanicalcreate;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class GTCandidateIndexes {

    private GTCandidateIndexes() {}

    // Single-candidate lists that hold the same candidate share one list instance.
    public static <K, V> Map<K, List<V>> compactSingletons(@NotNull Map<K, List<V>> index) {
        Map<V, List<V>> singletons = new IdentityHashMap<>();
        index.replaceAll((item, candidates) -> {
            if (candidates.size() != 1) { return candidates; }
            // The first such list seen for a candidate is kept and reused; identity keys mean
            // equal but distinct candidates are not merged.
            return singletons.computeIfAbsent(candidates.getFirst(), candidate -> candidates);
        });
        return index;
    }
}
