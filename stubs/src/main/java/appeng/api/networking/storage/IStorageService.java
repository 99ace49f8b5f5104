// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.networking.storage;

import appeng.api.storage.MEStorage;

public interface IStorageService {
    MEStorage getInventory();
}
