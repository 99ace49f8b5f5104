// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.fluids;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class FluidUtil {
    private FluidUtil() {
    }

    /** The fluid's bucket, or an empty stack when the fluid has none. */
    public static ItemStack getFilledBucket(FluidStack fluid) {
        if (fluid.isEmpty() || fluid.getFluid().getBucket() == null || fluid.getFluid().getBucket() == Items.AIR) {
            return ItemStack.EMPTY;
        }
        return new ItemStack(fluid.getFluid().getBucket());
    }
}
