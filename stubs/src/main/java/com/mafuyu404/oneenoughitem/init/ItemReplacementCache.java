// Stand-in for OneEnoughItem (com.mafuyu404.oneenoughitem), written from the mod's callers.
package com.mafuyu404.oneenoughitem.init;

import java.util.HashMap;
import java.util.Map;

/** Which item id each replaced item id becomes. */
public final class ItemReplacementCache {
    private static final Map<String, String> REPLACEMENTS = new HashMap<>();

    private ItemReplacementCache() {
    }

    public static void putReplacement(String from, String to) {
        REPLACEMENTS.put(from, to);
    }

    /** The id the item is replaced by, or null. */
    public static String matchItem(String itemId) {
        return REPLACEMENTS.get(itemId);
    }
}
