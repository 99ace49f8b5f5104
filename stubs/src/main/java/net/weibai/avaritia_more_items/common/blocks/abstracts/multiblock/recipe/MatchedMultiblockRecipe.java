// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

/** A recipe as one run will make it: its stacks (possibly scaled), length and cost per tick. */
public class MatchedMultiblockRecipe {
    private final IMultiblockRecipe recipe;
    private final List<ItemStack> itemInputs;
    private final List<FluidStack> fluidInputs;
    private final List<ItemStack> itemOutputs;
    private final List<FluidStack> fluidOutputs;
    private final int processingTime;
    private final int energyPerTick;

    public MatchedMultiblockRecipe(IMultiblockRecipe recipe, List<ItemStack> itemInputs, List<FluidStack> fluidInputs,
            List<ItemStack> itemOutputs, List<FluidStack> fluidOutputs, int processingTime, int energyPerTick) {
        this.recipe = recipe;
        this.itemInputs = List.copyOf(itemInputs);
        this.fluidInputs = List.copyOf(fluidInputs);
        this.itemOutputs = List.copyOf(itemOutputs);
        this.fluidOutputs = List.copyOf(fluidOutputs);
        this.processingTime = processingTime;
        this.energyPerTick = energyPerTick;
    }

    /** One run of the recipe as written. */
    public static MatchedMultiblockRecipe of(IMultiblockRecipe recipe) {
        return new MatchedMultiblockRecipe(recipe, recipe.getItemInputs(), recipe.getFluidInputs(), recipe.getItemOutputs(),
                recipe.getFluidOutputs(), recipe.getProcessingTime(), recipe.getEnergyPerTick());
    }

    public IMultiblockRecipe recipe() {
        return recipe;
    }

    public List<ItemStack> itemInputs() {
        return itemInputs;
    }

    public List<FluidStack> fluidInputs() {
        return fluidInputs;
    }

    public List<ItemStack> itemOutputs() {
        return itemOutputs;
    }

    public List<FluidStack> fluidOutputs() {
        return fluidOutputs;
    }

    public int processingTime() {
        return processingTime;
    }

    public int energyPerTick() {
        return energyPerTick;
    }

    /** Whether the input holds this run's items and fluids. */
    public boolean matches(MultiblockRecipeInput input) {
        return MultiblockRecipeMatcher.containsItems(itemInputs, input.getItems())
                && MultiblockRecipeMatcher.containsFluids(fluidInputs, input.getFluids());
    }
}
