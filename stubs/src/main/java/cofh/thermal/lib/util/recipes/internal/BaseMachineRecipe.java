// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.lib.util.recipes.internal;

import java.util.ArrayList;
import java.util.List;

import cofh.lib.api.fluid.IFluidStackHolder;
import cofh.lib.api.inventory.IItemStackHolder;
import cofh.thermal.lib.util.recipes.IMachineInventory;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

public class BaseMachineRecipe implements IMachineRecipe {
    protected final int energy;
    protected final float xp;
    protected final List<ItemStack> inputItems;
    protected final List<FluidStack> inputFluids;
    protected final List<ItemStack> outputItems;
    protected final List<Float> outputItemChances;
    protected final List<FluidStack> outputFluids;

    public BaseMachineRecipe(int energy, float xp, List<ItemStack> inputItems, List<FluidStack> inputFluids, List<ItemStack> outputItems,
                             List<Float> outputItemChances, List<FluidStack> outputFluids) {
        this.energy = energy;
        this.xp = xp;
        this.inputItems = inputItems;
        this.inputFluids = inputFluids;
        this.outputItems = outputItems;
        this.outputItemChances = outputItemChances;
        this.outputFluids = outputFluids;
    }

    @Override
    public List<ItemStack> getInputItems() {
        return inputItems;
    }

    @Override
    public List<FluidStack> getInputFluids() {
        return inputFluids;
    }

    @Override
    public List<ItemStack> getOutputItems(IMachineInventory inventory) {
        return outputItems;
    }

    @Override
    public List<FluidStack> getOutputFluids(IMachineInventory inventory) {
        return outputFluids;
    }

    @Override
    public List<Float> getOutputItemChances(IMachineInventory inventory) {
        return outputItemChances;
    }

    /** Each slot gives up the count of the first input item it holds, else nothing. */
    @Override
    public List<Integer> getInputItemCounts(IMachineInventory inventory) {
        List<Integer> counts = new ArrayList<>();
        for (IItemStackHolder slot : inventory.inputSlots()) {
            int count = 0;
            for (ItemStack input : inputItems) {
                if (!slot.getItemStack().isEmpty() && slot.getItemStack().is(input.getItem())) {
                    count = input.getCount();
                    break;
                }
            }
            counts.add(count);
        }
        return counts;
    }

    /** Each tank gives up the amount of the first input fluid it holds, else nothing. */
    @Override
    public List<Integer> getInputFluidCounts(IMachineInventory inventory) {
        List<Integer> counts = new ArrayList<>();
        for (IFluidStackHolder tank : inventory.inputTanks()) {
            int amount = 0;
            for (FluidStack input : inputFluids) {
                if (!tank.getFluidStack().isEmpty() && FluidStack.isSameFluid(tank.getFluidStack(), input)) {
                    amount = input.getAmount();
                    break;
                }
            }
            counts.add(amount);
        }
        return counts;
    }

    @Override
    public int getEnergy(IMachineInventory inventory) {
        return energy;
    }

    @Override
    public float getXp(IMachineInventory inventory) {
        return xp;
    }
}
