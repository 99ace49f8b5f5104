/*
 * The candidate submap MekanicalCreateCandidateCacheMixin puts in place of a fresh HashMap: a
 * HashMap (through LinkedHashMap) that drops its oldest entry once it holds more than MAX_ENTRIES,
 * so one RecipeManager's candidate cache cannot grow without end.
 */
package net.briroza.skina.goldentweaks.compat.mekanicalcreate;

import java.util.LinkedHashMap;
import java.util.Map;

public class BoundedCandidateMap<K, V> extends LinkedHashMap<K, V> {
    public static final int MAX_ENTRIES = 1024;

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > MAX_ENTRIES;
    }
}
