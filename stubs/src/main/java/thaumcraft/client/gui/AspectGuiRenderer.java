// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

import thaumcraft.api.aspects.Aspect;

public final class AspectGuiRenderer {
    public record Drawn(Aspect aspect, int x, int y, int size) {
    }

    /** Every aspect icon drawn, in order. */
    public static final List<Drawn> DRAWN = new ArrayList<>();

    private AspectGuiRenderer() {
    }

    public static void draw(GuiGraphics graphics, Aspect aspect, int x, int y, int size, float scale) {
        DRAWN.add(new Drawn(aspect, x, y, size));
    }
}
