// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.recipe;

import java.util.List;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

public interface EmiRecipe {
    EmiRecipeCategory getCategory();

    List<EmiIngredient> getInputs();

    List<EmiStack> getOutputs();
}
