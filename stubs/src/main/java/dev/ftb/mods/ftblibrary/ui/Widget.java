// Stand-in for FTB Library (dev.ftb.mods.ftblibrary), written from the mod's callers.
package dev.ftb.mods.ftblibrary.ui;

import java.util.Optional;

import dev.ftb.mods.ftblibrary.util.TooltipList;
import dev.ftb.mods.ftblibrary.util.client.PositionedIngredient;

import net.minecraft.client.gui.GuiGraphics;

/** A box on an FTB screen. */
public class Widget {
    public final Panel parent;
    public int posX;
    public int posY;
    public int width;
    public int height;
    private boolean mouseOver;

    public Widget(Panel parent) {
        this.parent = parent;
    }

    public void setPosAndSize(int x, int y, int w, int h) {
        posX = x;
        posY = y;
        width = w;
        height = h;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Whether the mouse at the point is over this widget. */
    public boolean checkMouseOver(int mouseX, int mouseY) {
        return mouseX >= posX && mouseY >= posY && mouseX < posX + width && mouseY < posY + height;
    }

    public void updateMouseOver(int mouseX, int mouseY) {
        mouseOver = checkMouseOver(mouseX, mouseY);
    }

    public boolean isMouseOver() {
        return mouseOver;
    }

    /** The ingredient this widget shows, for recipe viewers; none here. */
    public Optional<PositionedIngredient> getIngredientUnderMouse() {
        return Optional.empty();
    }

    public void addMouseOverText(TooltipList list) {
    }

    public void draw(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) {
    }
}
