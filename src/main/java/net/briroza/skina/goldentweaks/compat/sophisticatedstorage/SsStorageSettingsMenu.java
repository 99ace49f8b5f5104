/*
 * Provides the settings menu for a contraption-mounted storage, keeping the contraption entity id
 * and local position so a screen can find the storage again. It stays valid while the player is
 * alive and never reloads on setting changes.
 */
package net.briroza.skina.goldentweaks.compat.sophisticatedstorage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.common.gui.SettingsContainerMenu;

public class SsStorageSettingsMenu extends SettingsContainerMenu<IStorageWrapper> {
    private final BlockPos pos;
    private final int contraptionEntityId;

    public SsStorageSettingsMenu(
            MenuType<?> menuType,
            int windowId,
            Player player,
            IStorageWrapper storageWrapper,
            int contraptionEntityId,
            BlockPos pos) {
        super(menuType, windowId, player, storageWrapper);
        this.contraptionEntityId = contraptionEntityId;
        this.pos = pos;
    }

    public int getContraptionEntityId() {
        return contraptionEntityId;
    }

    public BlockPos getLocalPos() {
        return pos;
    }

    @Override
    public BlockPos getBlockPosition() {
        // This is the contraption-local position, not a world position.
        return pos;
    }

    @Override
    public void detectSettingsChangeAndReload() {}

    @Override
    public boolean stillValid(Player playerIn) {
        // Unlike SsStorageMenu, there is no range check, so the menu stays open at any distance
        // from the contraption.
        return playerIn.isAlive();
    }
}
