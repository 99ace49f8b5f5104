// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.stack;

import java.util.List;

/** Several ingredients taken as one, such as a tag's items. */
public class ListEmiIngredient implements EmiIngredient {
    private final List<? extends EmiIngredient> ingredients;
    private final List<EmiStack> fullList;

    public ListEmiIngredient(List<? extends EmiIngredient> ingredients) {
        this.ingredients = ingredients;
        this.fullList = ingredients.stream().flatMap(ingredient -> ingredient.getEmiStacks().stream()).toList();
    }

    @Override
    public List<EmiStack> getEmiStacks() {
        return fullList;
    }

    /** A new ingredient over the same ingredients. */
    public EmiIngredient copy() {
        return new ListEmiIngredient(ingredients);
    }
}
