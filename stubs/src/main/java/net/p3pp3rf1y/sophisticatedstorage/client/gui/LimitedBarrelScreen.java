// Stand-in for Sophisticated Storage (net.p3pp3rf1y.sophisticatedstorage), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedstorage.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** The layout of a limited barrel's screen: its slots as the quadrants of a square. */
public class LimitedBarrelScreen {
    /** Moves the menu's storage slots into the quadrants; the stand-in's menus have no slot widgets to move. */
    public static void updateSlotPositions(AbstractContainerMenu menu, int numberOfSlots, int imageWidth) {
    }

    /** Draws the quadrant slot backgrounds; the stand-in host draws nothing. */
    public static void drawSlotBg(AbstractContainerScreen<?> screen, GuiGraphics guiGraphics, int x, int y, int numberOfSlots) {
    }
}
