// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.stack;
import dev.emi.emi.api.recipe.EmiRecipe;

public class EmiStackInteraction {
    public static final EmiStackInteraction EMPTY = new EmiStackInteraction(EmiStack.EMPTY);

    private final EmiIngredient stack;

    public EmiStackInteraction(EmiIngredient stack) {
        this.stack = stack;
    }

    public EmiIngredient getStack() {
        return stack;
    }

    public boolean isEmpty() {
        return stack == EmiStack.EMPTY;
    }

    /**
     * The stub drops the recipe and clickable flag; EMI keeps both.
     */
    public EmiStackInteraction(EmiIngredient stack, EmiRecipe recipe, boolean clickable) {
        this(stack);
    }
}
