// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.runtime;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.stack.EmiIngredient;

public final class EmiFavorites {
    /** The favorites sidebar, in the order added. */
    public static final List<EmiIngredient> favorites = new ArrayList<>();

    private EmiFavorites() {
    }

    public static void addFavorite(EmiIngredient stack) {
        favorites.add(stack);
    }
}
