// Stand-in for JEI (mezz.jei.api), written from the mod's callers.
package mezz.jei.api.gui.ingredient;

import java.util.List;

import mezz.jei.api.recipe.RecipeIngredientRole;

/** The laid-out slots of a recipe. */
public interface IRecipeSlotDrawablesView {
    List<IRecipeSlotDrawable> getSlots(RecipeIngredientRole role);
}
