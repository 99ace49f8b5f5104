// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.lib.common.fluid;

import net.neoforged.neoforge.fluids.FluidStack;

/** Accepts any of its fluid stacks, at their amounts or more. */
public final class FluidIngredient {
    private final FluidStack[] fluids;

    private FluidIngredient(FluidStack[] fluids) {
        this.fluids = fluids;
    }

    public static FluidIngredient of(FluidStack... fluids) {
        return new FluidIngredient(fluids.clone());
    }

    public FluidStack[] getFluids() {
        return fluids.clone();
    }

    public boolean test(FluidStack stack) {
        for (FluidStack fluid : fluids) {
            if (FluidStack.isSameFluid(fluid, stack) && stack.getAmount() >= fluid.getAmount()) {
                return true;
            }
        }
        return false;
    }
}
