/*
 * Shows the integration storage menu, switching to the limited barrel layout when the menu has
 * four or fewer storage slots. That layout uses a fixed storage height, slot positions and
 * backgrounds from LimitedBarrelScreen's static helpers, and no sort buttons or search box. Above
 * four slots, every override falls back to StorageScreenBase.
 */
package net.briroza.skina.goldentweaks.compat.sophisticatedstorage.client;

import net.briroza.skina.goldentweaks.compat.sophisticatedstorage.SsStorageMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedstorage.client.gui.LimitedBarrelScreen;

public class SsStorageScreen extends StorageScreenBase<SsStorageMenu> {

    /**
     * Storage area height in pixels for the small layout, used whatever the row count.
     */
    private static final int LIMITED_BARREL_STORAGE_HEIGHT = 82;

    public SsStorageScreen(SsStorageMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    private int storageSlots() {
        return getMenu().getNumberOfStorageInventorySlots();
    }

    /**
     * The settings tab tooltip is resolved from its translation key each time it is asked for.
     */
    protected String getStorageSettingsTabTooltip() {
        return Component.translatable("gui.sophisticatedstorage.settings.tooltip").getString();
    }

    @Override
    protected int getStorageInventoryHeight(int rows) {
        // For example, 3 slots give 82 pixels, while 9 slots give the base height for the given
        // rows.
        return storageSlots() <= 4 ? LIMITED_BARREL_STORAGE_HEIGHT : super.getStorageInventoryHeight(rows);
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

    @Override
    protected boolean shouldShowSortButtons() {
        // Sort buttons appear only above four slots, and only when the base class also allows
        // them.
        return storageSlots() > 4 && super.shouldShowSortButtons();
    }

    @Override
    protected void addSearchBox() {
        if (storageSlots() > 4) {
            super.addSearchBox();
        }
    }
}
