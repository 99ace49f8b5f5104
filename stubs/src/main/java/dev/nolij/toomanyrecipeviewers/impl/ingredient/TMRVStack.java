// Stand-in for Too Many Recipe Viewers (dev.nolij.toomanyrecipeviewers), written from the mod's callers.
package dev.nolij.toomanyrecipeviewers.impl.ingredient;

import dev.emi.emi.api.stack.EmiStack;
import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientRenderer;
import mezz.jei.api.ingredients.IIngredientType;

/** A JEI ingredient shown in EMI as a stack. */
public class TMRVStack<T> extends EmiStack {
    public final IIngredientType<T> type;
    public final T ingredient;

    private TMRVStack(IIngredientType<T> type, T ingredient) {
        this.type = type;
        this.ingredient = ingredient;
    }

    public static <T> TMRVStack<T> create(IIngredientType<T> type, IIngredientHelper<T> helper, IIngredientRenderer<T> renderer, Object ingredient) {
        @SuppressWarnings("unchecked")
        T typed = (T) ingredient;
        return new TMRVStack<>(type, typed);
    }
}
