// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.networking;

import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.storage.IStorageService;
import appeng.api.networking.ticking.ITickManager;

public interface IGrid {
    ITickManager getTickManager();

    IStorageService getStorageService();

    IEnergyService getEnergyService();
}
