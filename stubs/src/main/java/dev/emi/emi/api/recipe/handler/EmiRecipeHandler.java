// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.recipe.handler;

import dev.emi.emi.api.recipe.EmiRecipe;

import net.minecraft.world.inventory.AbstractContainerMenu;

/** Lets EMI fill a menu's grid with a recipe's ingredients. */
public interface EmiRecipeHandler<T extends AbstractContainerMenu> {
    boolean supportsRecipe(EmiRecipe recipe);
}
