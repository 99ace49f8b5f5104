// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.widget;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;

public class SlotWidget extends Widget {
    private final EmiIngredient stack;
    private EmiRecipe recipe;

    public SlotWidget(EmiIngredient stack, int x, int y) {
        this.stack = stack;
    }

    /** Ties the slot to the recipe it shows the output of. */
    public SlotWidget recipeContext(EmiRecipe recipe) {
        this.recipe = recipe;
        return this;
    }
}
