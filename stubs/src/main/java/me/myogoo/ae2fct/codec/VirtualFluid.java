// Stand-in for ae2fct (me.myogoo.ae2fct), written from the mod's callers.
package me.myogoo.ae2fct.codec;

import net.neoforged.neoforge.fluids.FluidStack;

/** The fluid a virtual-fluid item stands for. */
public record VirtualFluid(FluidStack fluid) {
}
