// Stand-in for OneEnoughItem (com.mafuyu404.oneenoughitem), written from the mod's callers.
package com.mafuyu404.oneenoughitem.init;

import java.util.HashMap;
import java.util.Map;

/** The item id to replacement id map built from the rules at runtime. */
public final class ItemReplacementCache {
    private static final Map<String, String> MAPPINGS = new HashMap<>();

    private ItemReplacementCache() {
    }

    public static boolean hasAnyMappings() {
        return !MAPPINGS.isEmpty();
    }
}
