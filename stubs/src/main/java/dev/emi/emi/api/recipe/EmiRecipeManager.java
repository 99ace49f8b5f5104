// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.recipe;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.stack.EmiStack;

/** Every recipe EMI knows, looked up by what it makes or uses. */
public class EmiRecipeManager {
    private final List<EmiRecipe> recipes = new ArrayList<>();

    public void addRecipe(EmiRecipe recipe) {
        recipes.add(recipe);
    }

    public List<EmiRecipe> getRecipesByOutput(EmiStack stack) {
        return recipes.stream().filter(recipe -> recipe.getOutputs().stream().anyMatch(stack::isEqual)).toList();
    }

    public List<EmiRecipe> getRecipesByInput(EmiStack stack) {
        return recipes.stream().filter(recipe -> recipe.getInputs().stream()
                .anyMatch(input -> input.getEmiStacks().stream().anyMatch(stack::isEqual))).toList();
    }

    /** The recipe with the id, or null. */
    public EmiRecipe getRecipe(net.minecraft.resources.ResourceLocation id) {
        return recipes.stream().filter(recipe -> id.equals(recipe.getId())).findFirst().orElse(null);
    }
}
