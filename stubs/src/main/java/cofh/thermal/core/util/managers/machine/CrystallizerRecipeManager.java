// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.core.util.managers.machine;

import cofh.thermal.core.init.registries.TCoreRecipeTypes;
import cofh.thermal.core.util.recipes.machine.CrystallizerRecipe;
import cofh.thermal.lib.util.managers.AbstractManager;
import cofh.thermal.lib.util.recipes.IThermalInventory;
import cofh.thermal.lib.util.recipes.internal.IMachineRecipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.fluids.FluidStack;

public class CrystallizerRecipeManager extends AbstractManager<CrystallizerRecipe> {
    private static final CrystallizerRecipeManager INSTANCE = new CrystallizerRecipeManager();

    /** The crystallizer's power per tick, from Thermal's config default. */
    private final int basePower = 20;

    private CrystallizerRecipeManager() {
        super(TCoreRecipeTypes.CRYSTALLIZER_RECIPE);
    }

    public static CrystallizerRecipeManager instance() {
        return INSTANCE;
    }

    public int getBasePower() {
        return basePower;
    }

    public void refresh(RecipeManager recipeManager, HolderLookup.Provider registries, PotionBrewing potionBrewing) {
        load(recipeManager);
    }

    public IMachineRecipe getRecipe(IThermalInventory inventory) {
        return find(inventory);
    }

    /** Whether an input slot may take the stack: some recipe uses it. */
    public boolean validItem(ItemStack stack) {
        return uses(stack);
    }

    /** Whether the input tank may take the fluid: some recipe uses it. */
    public boolean validFluid(FluidStack stack) {
        return uses(stack);
    }
}
