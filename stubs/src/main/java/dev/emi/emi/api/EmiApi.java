// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.stack.EmiStackInteraction;

public final class EmiApi {
    private static volatile EmiIngredient hoveredStack = EmiStack.EMPTY;

    private EmiApi() {
    }

    /** What the host's screens report as being under the mouse. */
    public static void setHoveredStack(EmiIngredient stack) {
        hoveredStack = stack == null ? EmiStack.EMPTY : stack;
    }

    public static EmiStackInteraction getHoveredStack(boolean includeStandard) {
        return new EmiStackInteraction(hoveredStack);
    }

    /** The last ingredient whose recipes or uses were asked for, and which. */
    public static EmiIngredient lastDisplayed;
    public static boolean lastDisplayedUses;

    public static void displayRecipes(EmiIngredient stack) {
        lastDisplayed = stack;
        lastDisplayedUses = false;
    }

    public static void displayUses(EmiIngredient stack) {
        lastDisplayed = stack;
        lastDisplayedUses = true;
    }
}
