// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;

public interface EmiRegistry {
    void addCategory(EmiRecipeCategory category);

    void addWorkstation(EmiRecipeCategory category, EmiIngredient workstation);

    void addRecipe(EmiRecipe recipe);

    /** The recipes the client has. */
    net.minecraft.world.item.crafting.RecipeManager getRecipeManager();

    <T extends net.minecraft.client.gui.screens.Screen> void addScreenBoundsProvider(Class<T> clazz, EmiScreenBoundsProvider<T> provider);
}
