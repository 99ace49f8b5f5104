// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.lib.common.fluid;

import cofh.lib.api.fluid.IFluidStackHolder;

import net.neoforged.neoforge.fluids.FluidStack;

/** One fluid tank. */
public class FluidStorageCoFH implements IFluidStackHolder {
    private FluidStack fluid = FluidStack.EMPTY;

    @Override
    public FluidStack getFluidStack() {
        return fluid;
    }

    public void setFluidStack(FluidStack fluid) {
        this.fluid = fluid;
    }

    /** Adds the fluid when the tank is empty or holds the same fluid; returns the amount filled. */
    public int fill(FluidStack stack) {
        if (stack.isEmpty()) {
            return 0;
        }
        if (fluid.isEmpty()) {
            fluid = stack.copy();
        } else if (FluidStack.isSameFluid(fluid, stack)) {
            fluid.grow(stack.getAmount());
        } else {
            return 0;
        }
        return stack.getAmount();
    }

    /** Removes up to amount of the fluid. */
    public void drain(int amount) {
        if (!fluid.isEmpty() && amount > 0) {
            fluid.shrink(Math.min(amount, fluid.getAmount()));
            if (fluid.isEmpty()) {
                fluid = FluidStack.EMPTY;
            }
        }
    }
}
