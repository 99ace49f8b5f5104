// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.lib.util.recipes.internal;

import java.util.List;

import cofh.thermal.lib.util.recipes.IMachineInventory;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

/** A recipe as a machine runs it: what it takes per input slot and tank, what it gives, and its energy. */
public interface IMachineRecipe {
    List<ItemStack> getInputItems();

    List<FluidStack> getInputFluids();

    List<ItemStack> getOutputItems(IMachineInventory inventory);

    List<FluidStack> getOutputFluids(IMachineInventory inventory);

    List<Float> getOutputItemChances(IMachineInventory inventory);

    /** How many items each input slot gives up, in slot order. */
    List<Integer> getInputItemCounts(IMachineInventory inventory);

    /** How much fluid each input tank gives up, in tank order. */
    List<Integer> getInputFluidCounts(IMachineInventory inventory);

    int getEnergy(IMachineInventory inventory);

    float getXp(IMachineInventory inventory);
}
