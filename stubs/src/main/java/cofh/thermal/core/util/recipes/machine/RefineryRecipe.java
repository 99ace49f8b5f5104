// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.core.util.recipes.machine;

import java.util.List;

import cofh.lib.common.fluid.FluidIngredient;
import cofh.thermal.core.init.registries.TCoreRecipeTypes;
import cofh.thermal.lib.util.recipes.ThermalRecipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.FluidStack;

public class RefineryRecipe extends ThermalRecipe {
    public RefineryRecipe(int energy, float xp, List<Ingredient> inputItems, List<FluidIngredient> inputFluids, List<ItemStack> outputItems,
                      List<Float> outputItemChances, List<FluidStack> outputFluids) {
        super(energy, xp, inputItems, inputFluids, outputItems, outputItemChances, outputFluids);
    }

    @Override
    public RecipeType<?> getType() {
        return TCoreRecipeTypes.REFINERY_RECIPE.get();
    }
}
