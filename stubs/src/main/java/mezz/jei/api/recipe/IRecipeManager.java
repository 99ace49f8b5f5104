// Stand-in for JEI (mezz.jei.api), written from the mod's callers.
package mezz.jei.api.recipe;

import java.util.Collection;

public interface IRecipeManager {
    <T> void hideRecipes(RecipeType<T> recipeType, Collection<T> recipes);
}
