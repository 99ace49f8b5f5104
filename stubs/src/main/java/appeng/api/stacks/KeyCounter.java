// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.stacks;

import java.util.LinkedHashMap;
import java.util.Map;

/** Amounts by key. */
public class KeyCounter {
    private final Map<AEKey, Long> amounts = new LinkedHashMap<>();

    public void add(AEKey key, long amount) {
        amounts.merge(key, amount, Long::sum);
    }

    public long get(AEKey key) {
        return amounts.getOrDefault(key, 0L);
    }
}
