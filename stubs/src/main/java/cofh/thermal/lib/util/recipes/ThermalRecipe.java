// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.lib.util.recipes;

import java.util.List;

import cofh.lib.common.fluid.FluidIngredient;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.neoforged.neoforge.fluids.FluidStack;

/** A machine recipe as the data pack loads it. */
public abstract class ThermalRecipe implements Recipe<RecipeInput> {
    protected final int energy;
    protected final float xp;
    protected final List<Ingredient> inputItems;
    protected final List<FluidIngredient> inputFluids;
    protected final List<ItemStack> outputItems;
    protected final List<Float> outputItemChances;
    protected final List<FluidStack> outputFluids;

    protected ThermalRecipe(int energy, float xp, List<Ingredient> inputItems, List<FluidIngredient> inputFluids, List<ItemStack> outputItems,
                            List<Float> outputItemChances, List<FluidStack> outputFluids) {
        this.energy = energy;
        this.xp = xp;
        this.inputItems = inputItems;
        this.inputFluids = inputFluids;
        this.outputItems = outputItems;
        this.outputItemChances = outputItemChances;
        this.outputFluids = outputFluids;
    }

    public int getEnergy() {
        return energy;
    }

    public float getXp() {
        return xp;
    }

    public List<Ingredient> getInputItems() {
        return inputItems;
    }

    public List<FluidIngredient> getInputFluids() {
        return inputFluids;
    }

    public List<ItemStack> getOutputItems() {
        return outputItems;
    }

    public List<Float> getOutputItemChances() {
        return outputItemChances;
    }

    public List<FluidStack> getOutputFluids() {
        return outputFluids;
    }
}
