// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.lib.api.fluid;

import net.neoforged.neoforge.fluids.FluidStack;

public interface IFluidStackHolder {
    FluidStack getFluidStack();
}
