// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.expansion.compat.jei;

import cofh.thermal.core.util.recipes.machine.RefineryRecipe;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class TExpJeiRecipeTypes {
    public static final RecipeType<RecipeHolder<RefineryRecipe>> REFINERY_TYPE =
            RecipeType.createRecipeHolderType(ResourceLocation.fromNamespaceAndPath("thermal", "refinery"));

    private TExpJeiRecipeTypes() {
    }
}
