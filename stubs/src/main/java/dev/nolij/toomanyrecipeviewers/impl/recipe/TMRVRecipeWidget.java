// Stand-in for Too Many Recipe Viewers (dev.nolij.toomanyrecipeviewers), written from the mod's callers.
package dev.nolij.toomanyrecipeviewers.impl.recipe;

import dev.emi.emi.api.widget.Bounds;
import dev.emi.emi.api.widget.Widget;

import net.minecraft.client.gui.GuiGraphics;

/** A JEI recipe's layout shown as an EMI widget. */
public class TMRVRecipeWidget extends Widget {
    public int clicks;

    /** The JEI layout takes the click; tells whether it was handled. */
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        clicks++;
        return true;
    }

    /** The layout's own area is not tracked by the stand-in. */
    @Override
    public Bounds getBounds() {
        return new Bounds(0, 0, 0, 0);
    }

    /** The JEI layout draws itself. */
    @Override
    public void render(GuiGraphics draw, int mouseX, int mouseY, float delta) {
    }
}
