// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.searchtree;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A text index: values are added under keys; once generated, search finds the values whose key contains the text. */
public class SuffixArray<T> {
    private final List<T> values = new ArrayList<>();
    private final List<String> keys = new ArrayList<>();
    private boolean generated;

    public void add(T value, String key) {
        values.add(value);
        keys.add(key);
    }

    /** Builds the index over what was added; until then it finds nothing. */
    public void generate() {
        generated = true;
    }

    public List<T> search(String text) {
        Set<T> found = new LinkedHashSet<>();
        for (int i = 0; generated && i < keys.size(); i++) {
            if (keys.get(i).contains(text)) {
                found.add(values.get(i));
            }
        }
        return new ArrayList<>(found);
    }
}
