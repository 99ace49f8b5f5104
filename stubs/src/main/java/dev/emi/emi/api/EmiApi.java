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
}
