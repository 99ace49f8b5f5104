// Stand-in for Too Many Recipe Viewers (dev.nolij.toomanyrecipeviewers), written from the mod's callers.
package dev.nolij.toomanyrecipeviewers.impl.recipe;

import dev.emi.emi.api.widget.Widget;

/** A JEI recipe's layout shown as an EMI widget. */
public class TMRVRecipeWidget extends Widget {
    public int clicks;

    /** The JEI layout takes the click; tells whether it was handled. */
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        clicks++;
        return true;
    }
}
