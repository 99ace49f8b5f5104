// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe;

import java.util.List;

import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/** Where a machine finds its recipes. */
public interface IMultiblockRecipeSource {
    List<IMultiblockRecipe> recipes(Level level);

    /** The multiblock recipes of a recipe type in the level's recipe manager. */
    static IMultiblockRecipeSource multiblock(RecipeType<?> type) {
        return level -> level.getRecipeManager().getRecipes().stream().map(RecipeHolder::value)
                .filter(value -> value instanceof IMultiblockRecipe recipe && recipe.getType() == type)
                .map(IMultiblockRecipe.class::cast).toList();
    }
}
