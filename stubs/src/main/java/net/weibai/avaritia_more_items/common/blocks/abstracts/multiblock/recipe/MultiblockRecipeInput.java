// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;
import net.neoforged.neoforge.fluids.FluidStack;

/** What a multiblock's input ports hold: their item stacks and fluids. */
public class MultiblockRecipeInput implements RecipeInput {
    public static final MultiblockRecipeInput EMPTY = new MultiblockRecipeInput(List.of(), List.of());

    private final List<ItemStack> items;
    private final List<FluidStack> fluids;

    public MultiblockRecipeInput(List<ItemStack> items, List<FluidStack> fluids) {
        this.items = List.copyOf(items);
        this.fluids = List.copyOf(fluids);
    }

    public List<ItemStack> getItems() {
        return items;
    }

    public List<FluidStack> getFluids() {
        return fluids;
    }

    @Override
    public ItemStack getItem(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty) && fluids.stream().allMatch(FluidStack::isEmpty);
    }
}
