// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.behaviors;

import appeng.api.networking.security.IActionSource;
import appeng.api.storage.MEStorage;

/** Where a transfer puts what it moves, and on whose behalf. */
public interface StackTransferContext {
    MEStorage getInternalStorage();

    IActionSource getActionSource();
}
