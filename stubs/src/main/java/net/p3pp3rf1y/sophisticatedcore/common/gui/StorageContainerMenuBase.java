// Stand-in for Sophisticated Core (net.p3pp3rf1y.sophisticatedcore), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.fml.loading.StandInNetwork;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

/** The menu of a storage: its slots and upgrade slots, for the player who opened it. */
public abstract class StorageContainerMenuBase<S extends IStorageWrapper> extends AbstractContainerMenu {
    protected final Player player;
    protected final S storageWrapper;
    protected final IStorageWrapper parentStorageWrapper;
    private final int storageItemSlotIndex;
    private final boolean shouldLockStorageItemSlot;
    protected final StorageUpgradeSlot[] upgradeSlots;

    protected StorageContainerMenuBase(MenuType<?> menuType, int containerId, Player player, S storageWrapper,
            IStorageWrapper parentStorageWrapper, int storageItemSlotIndex, boolean shouldLockStorageItemSlot) {
        super(menuType, containerId);
        this.player = player;
        this.storageWrapper = storageWrapper;
        this.parentStorageWrapper = parentStorageWrapper;
        this.storageItemSlotIndex = storageItemSlotIndex;
        this.shouldLockStorageItemSlot = shouldLockStorageItemSlot;
        UpgradeHandler upgrades = storageWrapper.getUpgradeHandler();
        upgradeSlots = new StorageUpgradeSlot[upgrades.getSlots()];
        for (int slot = 0; slot < upgradeSlots.length; slot++) {
            // These slots stay in this array and are never added with addSlot, unlike
            // Sophisticated Core, whose upgrade slots are real slots of the menu.
            upgradeSlots[slot] = instantiateUpgradeSlot(upgrades, slot);
        }
    }

    public S getStorageWrapper() {
        return storageWrapper;
    }

    public int getNumberOfStorageInventorySlots() {
        return storageWrapper.getInventoryHandler().getSlots();
    }

    /** On the client: sends data to the menu's server copy. */
    public void sendToServer(Consumer<CompoundTag> supplyData) {
        CompoundTag data = new CompoundTag();
        supplyData.accept(data);
        // Instead of sending a packet over the network as Sophisticated Core does, this stub hands
        // the tag straight to whatever menu the server player has open, and drops it when that
        // menu is no ISyncedContainer.
        if (StandInNetwork.serverPlayer != null && StandInNetwork.serverPlayer.containerMenu instanceof ISyncedContainer synced) {
            synced.handlePacket(data);
        }
    }

    public void handlePacket(CompoundTag data) {
        if ("openSettings".equals(data.getString("action"))) {
            openSettings();
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return getBlockPosition().map(pos -> player.position().distanceTo(net.minecraft.world.phys.Vec3.atCenterOf(pos)) < 8).orElse(true)
                && !storageItemHasChanged();
    }

    protected boolean storageItemHasChanged() {
        return false;
    }

    public abstract Optional<BlockPos> getBlockPosition();

    public Optional<Entity> getEntity() {
        return Optional.empty();
    }

    public boolean detectSettingsChangeAndReload() {
        return false;
    }

    protected StorageUpgradeSlot instantiateUpgradeSlot(UpgradeHandler upgradeHandler, int slotIndex) {
        return new StorageUpgradeSlot(this, upgradeHandler, slotIndex);
    }

    public List<Integer> getSlotOverlayColors(int slot) {
        return List.of();
    }

    /** Opens the storage's settings menu. */
    public abstract void openSettings();

    /** One upgrade slot; it reacts when its upgrade changes. */
    public static class StorageUpgradeSlot {
        private final StorageContainerMenuBase<?> menu;
        private final UpgradeHandler upgradeHandler;
        private final int slotIndex;

        public StorageUpgradeSlot(StorageContainerMenuBase<?> menu, UpgradeHandler upgradeHandler, int slotIndex) {
            this.menu = menu;
            this.upgradeHandler = upgradeHandler;
            this.slotIndex = slotIndex;
        }

        public void setChanged() {
            onUpgradeChanged();
        }

        protected void onUpgradeChanged() {
        }
    }
}
