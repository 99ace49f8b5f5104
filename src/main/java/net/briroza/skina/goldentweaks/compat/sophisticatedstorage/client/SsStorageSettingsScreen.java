/*
 * Settings screen for the integration storage, using the same four-slot limited barrel layout rule
 * as SsStorageScreen. Returning to the storage inventory sends the server the contraption entity
 * id and the storage's local position, so the storage on the moving contraption is what reopens.
 */
package net.briroza.skina.goldentweaks.compat.sophisticatedstorage.client;

import net.briroza.skina.goldentweaks.compat.sophisticatedstorage.SsStorageSettingsMenu;
import net.briroza.skina.goldentweaks.network.packet.C2SOpenSsContraptionStoragePacket;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;
import net.p3pp3rf1y.sophisticatedcore.common.gui.SettingsContainerMenu;
import net.p3pp3rf1y.sophisticatedstorage.client.gui.LimitedBarrelScreen;
import net.p3pp3rf1y.sophisticatedstorage.client.gui.StorageSettingsScreen;

public class SsStorageSettingsScreen extends StorageSettingsScreen {

    public SsStorageSettingsScreen(net.p3pp3rf1y.sophisticatedcore.common.gui.SettingsContainerMenu<?> menu, Inventory inv, Component title) {
        super((SettingsContainerMenu<?>) menu, inv, title);
    }

    private int storageSlots() {
        return getMenu().getNumberOfStorageInventorySlots();
    }

    @Override
    protected int getStorageInventoryHeight(int rows) {
        // 82 matches the small-layout height in SsStorageScreen, so both screens line up when
        // switching between them.
        return storageSlots() <= 4 ? 82 : super.getStorageInventoryHeight(rows);
    }

    @Override
    protected void updateStorageSlotsPositions() {
        if (storageSlots() <= 4) {
            LimitedBarrelScreen.updateSlotPositions(getMenu(), storageSlots(), imageWidth);
            return;
        }

        super.updateStorageSlotsPositions();
    }

    @Override
    protected void drawSlotBg(GuiGraphics guiGraphics, int x, int y, int visibleSlotsCount) {
        if (storageSlots() <= 4) {
            LimitedBarrelScreen.drawSlotBg(this, guiGraphics, x, y, storageSlots());
            return;
        }

        super.drawSlotBg(guiGraphics, x, y, visibleSlotsCount);
    }

    /**
     * Requests to open the storage inventory are routed through the contraption packet.
     */
    protected void sendStorageInventoryScreenOpenMessage() {
        reopenContraptionStorage();
    }

    public void reopenContraptionStorage() {
        // Only a SsStorageSettingsMenu carries the contraption id and local position; with any
        // other menu, no packet is sent.
        if (menu instanceof SsStorageSettingsMenu ssSettingsMenu) {
            PacketDistributor.sendToServer(new C2SOpenSsContraptionStoragePacket(
                    ssSettingsMenu.getContraptionEntityId(),
                    ssSettingsMenu.getLocalPos()));
        }
    }
}
