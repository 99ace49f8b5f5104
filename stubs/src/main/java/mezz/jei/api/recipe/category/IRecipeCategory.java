// Stand-in for JEI (mezz.jei), written from the mod's callers.
package mezz.jei.api.recipe.category;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.network.chat.Component;

public interface IRecipeCategory<T> {
    RecipeType<T> getRecipeType();

    Component getTitle();
}
