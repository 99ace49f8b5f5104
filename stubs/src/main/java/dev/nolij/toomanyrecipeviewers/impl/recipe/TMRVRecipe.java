// Stand-in for Too Many Recipe Viewers (dev.nolij.toomanyrecipeviewers), written from the mod's callers.
package dev.nolij.toomanyrecipeviewers.impl.recipe;

import dev.emi.emi.api.recipe.EmiRecipeCategory;

import net.minecraft.resources.ResourceLocation;

/** A JEI recipe shown in EMI. */
public class TMRVRecipe {
    public ResourceLocation id;
    private final EmiRecipeCategory category;

    public TMRVRecipe(ResourceLocation id, EmiRecipeCategory category) {
        this.id = id;
        this.category = category;
    }

    public EmiRecipeCategory getCategory() {
        return category;
    }

    /** Whether EMI may work out the recipe's cost per batch. */
    public boolean supportsRecipeTree() {
        return true;
    }
}
