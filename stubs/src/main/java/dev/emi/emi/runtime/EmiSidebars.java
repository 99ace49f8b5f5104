// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.runtime;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.stack.EmiIngredient;

public final class EmiSidebars {
    /** The lookup history sidebar, newest first. */
    public static final List<EmiIngredient> lookupHistory = new ArrayList<>();

    private EmiSidebars() {
    }

    public static void lookup(EmiIngredient stack) {
        lookupHistory.add(0, stack);
    }
}
