// Stand-in for Sophisticated Storage (net.p3pp3rf1y.sophisticatedstorage), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedstorage.block;

import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.items.IItemHandler;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.renderdata.RenderInfo;
import net.p3pp3rf1y.sophisticatedcore.settings.SettingsHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

/** The contents, upgrades, settings and render info of a storage block. */
public class StorageWrapper implements IStorageWrapper {
    private final InventoryHandler inventory;
    private final UpgradeHandler upgrades;
    private final SettingsHandler settings = new SettingsHandler();
    private final RenderInfo renderInfo = new RenderInfo();

    public StorageWrapper(int inventorySlots, int upgradeSlots) {
        inventory = new InventoryHandler(inventorySlots);
        upgrades = new UpgradeHandler(upgradeSlots);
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

    /** Adds the wrapper's data to the tag: contents, upgrades and renderInfo. */
    public CompoundTag save(CompoundTag tag) {
        // Only contents, upgrades and render info are written, while Sophisticated Storage also
        // saves the storage's settings with it.
        tag.put("contents", inventory.serializeNBT(null));
        tag.put("upgrades", upgrades.serializeNBT(null));
        tag.put("renderInfo", renderInfo.serialize());
        return tag;
    }

    public void load(CompoundTag tag) {
        if (tag.contains("contents")) {
            inventory.deserializeNBT(null, tag.getCompound("contents"));
        }
        if (tag.contains("upgrades")) {
            upgrades.deserializeNBT(null, tag.getCompound("upgrades"));
        }
        renderInfo.deserializeFrom(tag.getCompound("renderInfo"));
    }

    public void increaseSize(int additionalInventorySlots, int additionalUpgradeSlots) {
        inventory.resize(inventory.getSlots() + additionalInventorySlots);
        upgrades.resize(upgrades.getSlots() + additionalUpgradeSlots);
    }
}
