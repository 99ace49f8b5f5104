// Stand-in for Sophisticated Core (net.p3pp3rf1y.sophisticatedcore), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

/**
 * The screen of a storage: its slots in rows of nine over the player's inventory, the upgrade
 * column at the left, the settings tabs at the right, and sort buttons and a search box on top.
 */
public abstract class StorageScreenBase<S extends StorageContainerMenuBase<?>> extends AbstractContainerScreen<S> {
    private static final int PLAYER_INVENTORY_HEIGHT = 96;
    private UpgradeSettingsTabControl settingsTabControl;
    private boolean sortButtonsShown;
    private boolean searchBoxShown;

    protected StorageScreenBase(S menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void init() {
        int rows = (getMenu().getNumberOfStorageInventorySlots() + 8) / 9;
        imageHeight = getStorageInventoryHeight(rows) + PLAYER_INVENTORY_HEIGHT;
        updateStorageSlotsPositions();
        settingsTabControl = new UpgradeSettingsTabControl();
        settingsTabControl.addTab(new Rect2i(imageWidth, 4, 24, 24));
        sortButtonsShown = shouldShowSortButtons();
        addSearchBox();
    }

    protected int getStorageInventoryHeight(int rows) {
        return rows * 18;
    }

    /** Lays the storage slots out in rows of nine; the stand-in's menus have no slot widgets to move. */
    protected void updateStorageSlotsPositions() {
    }

    /** Draws the slot backgrounds; the stand-in host draws nothing. */
    protected void drawSlotBg(GuiGraphics guiGraphics, int x, int y, int visibleSlotsCount) {
    }

    protected boolean shouldShowSortButtons() {
        return true;
    }

    protected void addSearchBox() {
        searchBoxShown = true;
    }

    public boolean hasSearchBox() {
        return searchBoxShown;
    }

    public UpgradeSettingsTabControl getUpgradeSettingsControl() {
        return settingsTabControl;
    }

    public Optional<Rect2i> getUpgradeSlotsRectangle() {
        return Optional.of(new Rect2i(-24, 0, 24, 18 * getMenu().getStorageWrapper().getUpgradeHandler().getSlots() + 8));
    }

    public Optional<Rect2i> getSortButtonsRectangle() {
        return sortButtonsShown ? Optional.of(new Rect2i(imageWidth - 34, 4, 26, 12)) : Optional.empty();
    }

    /** Draws the slot backgrounds; the stand-in host draws nothing. */
    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
    }
}
