// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.fluids.FluidStack;

/** A recipe a multiblock machine runs: item and fluid inputs and outputs, a length and a cost per tick. */
public interface IMultiblockRecipe extends Recipe<MultiblockRecipeInput> {
    List<ItemStack> getItemInputs();

    List<FluidStack> getFluidInputs();

    List<ItemStack> getItemOutputs();

    List<FluidStack> getFluidOutputs();

    int getProcessingTime();

    int getEnergyPerTick();
}
