// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight.jei;

import java.util.Collection;
import java.util.List;

import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;

/** Shows the packing machine's recipes in JEI, changing them while the game runs. */
public class PackingMachineJeiPlugin {
    public static final RecipeType<String> PACKING = RecipeType.create("create_aerofreight", "packing", String.class);

    private Collection<String> shown = List.of();

    /** Hides the recipes shown before, then adds and shows the current ones. */
    public void refreshRecipes(IRecipeManager manager, List<String> recipes) {
        manager.hideRecipes(PACKING, shown);
        manager.addRecipes(PACKING, recipes);
        manager.unhideRecipes(PACKING, recipes);
        shown = recipes;
    }
}
