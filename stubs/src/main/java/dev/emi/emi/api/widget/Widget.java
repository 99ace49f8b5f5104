// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.widget;

import net.minecraft.client.gui.GuiGraphics;

/** A piece of a recipe's display. */
public abstract class Widget {
    public abstract Bounds getBounds();

    public abstract void render(GuiGraphics draw, int mouseX, int mouseY, float delta);

    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        return false;
    }
}
