// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.widget;

import net.minecraft.client.gui.GuiGraphics;

/** An arrow that fills over the given milliseconds. */
public class FillingArrowWidget extends Widget {
    private final int x;
    private final int y;
    private final int time;

    public FillingArrowWidget(int x, int y, int time) {
        this.x = x;
        this.y = y;
        this.time = time;
    }

    public int time() {
        return time;
    }

    @Override
    public Bounds getBounds() {
        return new Bounds(x, y, 24, 17);
    }

    @Override
    public void render(GuiGraphics draw, int mouseX, int mouseY, float delta) {
    }
}
