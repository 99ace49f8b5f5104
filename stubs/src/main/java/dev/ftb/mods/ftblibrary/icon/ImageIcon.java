// Stand-in for FTB Library (dev.ftb.mods.ftblibrary), written from the mod's callers.
package dev.ftb.mods.ftblibrary.icon;

import net.minecraft.client.gui.GuiGraphics;

/** A texture; its text form is the texture id. */
public class ImageIcon extends Icon {
    private final String texture;

    public ImageIcon(String texture) {
        this.texture = texture;
    }

    /** Draws the texture; the stand-in has no textures to draw. */
    @Override
    public void draw(GuiGraphics graphics, int x, int y, int w, int h) {
    }

    @Override
    public String toString() {
        return texture;
    }
}
