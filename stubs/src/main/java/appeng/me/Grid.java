// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.me;

import java.util.ArrayList;
import java.util.List;

import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.networking.ticking.ITickManager;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;

/** An ME network: its storage holds whatever is inserted; its tick manager records the devices woken. */
public class Grid implements IGrid, ITickManager, IStorageService, IEnergyService, MEStorage {
    public final KeyCounter stored = new KeyCounter();
    public final List<IGridNode> alerted = new ArrayList<>();

    @Override
    public ITickManager getTickManager() {
        return this;
    }

    @Override
    public IStorageService getStorageService() {
        return this;
    }

    @Override
    public IEnergyService getEnergyService() {
        return this;
    }

    @Override
    public boolean alertDevice(IGridNode node) {
        return alerted.add(node);
    }

    @Override
    public MEStorage getInventory() {
        return this;
    }

    /**
     * Takes the whole amount of any key in this stub, simulated or not; AE2's network storage
     * reports only what fits.
     */
    @Override
    public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
        if (mode == Actionable.MODULATE) {
            stored.add(what, amount);
        }
        return amount;
    }
}
