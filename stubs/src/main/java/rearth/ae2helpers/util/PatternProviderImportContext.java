// Stand-in for ae2helpers (rearth.ae2helpers), written from the mod's callers.
package rearth.ae2helpers.util;

import java.util.HashMap;
import java.util.Map;

import appeng.api.behaviors.StackTransferContext;
import appeng.api.config.Actionable;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.stacks.AEKey;
import appeng.api.storage.MEStorage;

/**
 * Imports into the network's storage; with resultsOnly, only keys still expected and at most the
 * expected amount. Records what it imported.
 */
public class PatternProviderImportContext implements StackTransferContext {
    private final IStorageService storage;
    private final IActionSource source;
    private final Map<AEKey, Long> expected;
    private final boolean resultsOnly;
    private final Map<AEKey, Long> imported = new HashMap<>();

    public PatternProviderImportContext(IStorageService storage, IEnergyService energy, IActionSource source,
            Map<AEKey, Long> expected, boolean resultsOnly) {
        this.storage = storage;
        this.source = source;
        this.expected = expected;
        this.resultsOnly = resultsOnly;
    }

    @Override
    public MEStorage getInternalStorage() {
        return (what, amount, mode, actionSource) -> {
            long allowed = resultsOnly ? Math.min(amount, expected.getOrDefault(what, 0L) - imported.getOrDefault(what, 0L)) : amount;
            if (allowed <= 0) {
                return 0;
            }
            long inserted = storage.getInventory().insert(what, allowed, mode, actionSource);
            if (mode == Actionable.MODULATE && inserted > 0) {
                imported.merge(what, inserted, Long::sum);
            }
            return inserted;
        };
    }

    @Override
    public IActionSource getActionSource() {
        return source;
    }

    public Map<AEKey, Long> getImportedItems() {
        return imported;
    }
}
