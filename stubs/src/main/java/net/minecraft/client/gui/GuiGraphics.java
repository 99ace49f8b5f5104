// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record DrawnString(Component text, int x, int y, int color) {
    }

    /** Every string drawn, in order. */
    public final List<DrawnString> drawnStrings = new ArrayList<>();

    public int drawString(Font font, Component text, int x, int y, int color) {
        drawnStrings.add(new DrawnString(text, x, y, color));
        return x + font.width(text.getString());
    }

    /** The shadow is not drawn by the stand-in, so this draws like the plain form. */
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text, x, y, color);
    }
}
