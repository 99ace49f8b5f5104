// Stand-in for Sophisticated Core (net.p3pp3rf1y.sophisticatedcore), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedcore.util;

import net.neoforged.neoforge.items.IItemHandler;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.renderdata.RenderInfo;
import net.p3pp3rf1y.sophisticatedcore.settings.SettingsHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

/** A storage with nothing in it. */
public final class NoopStorageWrapper implements IStorageWrapper {
    public static final NoopStorageWrapper INSTANCE = new NoopStorageWrapper();

    private final InventoryHandler inventory = new InventoryHandler(0);
    private final UpgradeHandler upgrades = new UpgradeHandler(0);
    private final SettingsHandler settings = new SettingsHandler();
    private final RenderInfo renderInfo = new RenderInfo();

    private NoopStorageWrapper() {
    }

    @Override
    public IItemHandler getInventoryForInputOutput() {
        return inventory;
    }

    @Override
    public InventoryHandler getInventoryHandler() {
        return inventory;
    }

    @Override
    public UpgradeHandler getUpgradeHandler() {
        return upgrades;
    }

    @Override
    public SettingsHandler getSettingsHandler() {
        return settings;
    }

    @Override
    public RenderInfo getRenderInfo() {
        return renderInfo;
    }
}
