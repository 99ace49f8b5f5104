// Stand-in for Sophisticated Core (net.p3pp3rf1y.sophisticatedcore), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

/** The settings menu of a storage. */
public abstract class SettingsContainerMenu<S extends IStorageWrapper> extends AbstractContainerMenu {
    protected final Player player;
    protected final S storageWrapper;

    protected SettingsContainerMenu(MenuType<?> menuType, int containerId, Player player, S storageWrapper) {
        super(menuType, containerId);
        this.player = player;
        // This stub adds no slots, while Sophisticated Core's settings menu lays out slots for the
        // storage's items.
        this.storageWrapper = storageWrapper;
    }

    public S getStorageWrapper() {
        return storageWrapper;
    }

    public int getNumberOfStorageInventorySlots() {
        return storageWrapper.getInventoryHandler().getSlots();
    }

    public abstract BlockPos getBlockPosition();

    public abstract void detectSettingsChangeAndReload();

    @Override
    public boolean stillValid(Player player) {
        return player.position().distanceTo(net.minecraft.world.phys.Vec3.atCenterOf(getBlockPosition())) < 8;
    }
}
