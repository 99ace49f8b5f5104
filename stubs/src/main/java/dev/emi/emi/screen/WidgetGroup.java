// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.screen;

import java.util.List;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.widget.Widget;

/** One recipe laid out on a recipe page: its widgets, placed relative to the group's corner. */
public class WidgetGroup {
    public final EmiRecipe recipe;
    public final List<Widget> widgets;
    private final int x;
    private final int y;

    public WidgetGroup(EmiRecipe recipe, List<Widget> widgets, int x, int y) {
        this.recipe = recipe;
        this.widgets = widgets;
        this.x = x;
        this.y = y;
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }
}
