// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.core.util.managers.machine;

import cofh.thermal.core.init.registries.TCoreRecipeTypes;
import cofh.thermal.core.util.recipes.machine.ChillerRecipe;
import cofh.thermal.lib.util.managers.AbstractManager;
import cofh.thermal.lib.util.recipes.IThermalInventory;
import cofh.thermal.lib.util.recipes.internal.IMachineRecipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;

public class ChillerRecipeManager extends AbstractManager<ChillerRecipe> {
    private static final ChillerRecipeManager INSTANCE = new ChillerRecipeManager();

    private ChillerRecipeManager() {
        super(TCoreRecipeTypes.CHILLER_RECIPE);
    }

    public static ChillerRecipeManager instance() {
        return INSTANCE;
    }

    public void refresh(RecipeManager recipeManager, HolderLookup.Provider registries, PotionBrewing potionBrewing) {
        load(recipeManager);
    }

    public IMachineRecipe getRecipe(IThermalInventory inventory) {
        return find(inventory);
    }
}
