// Stand-in for Sophisticated Core (net.p3pp3rf1y.sophisticatedcore), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedcore.api;

import net.neoforged.neoforge.items.IItemHandler;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.renderdata.RenderInfo;
import net.p3pp3rf1y.sophisticatedcore.settings.SettingsHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

/** A storage's contents, upgrades, settings and what it shows. */
public interface IStorageWrapper {
    /** The inventory that hoppers and pipes use. */
    IItemHandler getInventoryForInputOutput();

    InventoryHandler getInventoryHandler();

    UpgradeHandler getUpgradeHandler();

    SettingsHandler getSettingsHandler();

    RenderInfo getRenderInfo();
}
