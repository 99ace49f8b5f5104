// Stand-in for JEI (mezz.jei.api), written from the mod's callers.
package mezz.jei.api.gui.ingredient;

import java.util.List;

import mezz.jei.api.recipe.RecipeIngredientRole;

/** A laid-out recipe slot. */
public interface IRecipeSlotDrawable {
    RecipeIngredientRole getRole();

    /** What the slot shows. */
    List<Object> getAllIngredients();

    void setPosition(int x, int y);
}
