// Stand-in for Sophisticated Storage (net.p3pp3rf1y.sophisticatedstorage), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedstorage.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;
import net.p3pp3rf1y.sophisticatedcore.common.gui.SettingsContainerMenu;
import net.p3pp3rf1y.sophisticatedstorage.network.OpenStorageInventoryPayload;

/** The settings screen of a storage block; closing it goes back to the block's storage screen. */
public class StorageSettingsScreen extends AbstractContainerScreen<SettingsContainerMenu<?>> {
    private static final int PLAYER_INVENTORY_HEIGHT = 96;
    private BackToStorageTab backToStorageTab;

    public StorageSettingsScreen(SettingsContainerMenu<?> menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void init() {
        imageHeight = getStorageInventoryHeight((menu.getNumberOfStorageInventorySlots() + 8) / 9) + PLAYER_INVENTORY_HEIGHT;
        updateStorageSlotsPositions();
        backToStorageTab = new BackToStorageTab(menu.getBlockPosition());
    }

    public BackToStorageTab getBackToStorageTab() {
        return backToStorageTab;
    }

    protected int getStorageInventoryHeight(int rows) {
        return rows * 18;
    }

    /** Lays the slots out in rows of nine; the stand-in's menus have no slot widgets to move. */
    protected void updateStorageSlotsPositions() {
    }

    /** Draws the slot backgrounds; the stand-in host draws nothing. */
    protected void drawSlotBg(GuiGraphics guiGraphics, int x, int y, int visibleSlotsCount) {
    }

    /** Escape: back to the storage screen instead of closing. */
    public void onClose() {
        sendStorageInventoryScreenOpenMessage();
    }

    protected void sendStorageInventoryScreenOpenMessage() {
        PacketDistributor.sendToServer(new OpenStorageInventoryPayload(menu.getBlockPosition()));
    }

    /** Draws the screen's background; the stand-in host draws nothing. */
    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
    }
}
