// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.neoforge;

import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.stack.FluidEmiStack;

import net.neoforged.neoforge.fluids.FluidStack;

public final class NeoForgeEmiStack {
    private NeoForgeEmiStack() {
    }

    public static EmiStack of(FluidStack stack) {
        return stack.isEmpty() ? EmiStack.EMPTY : new FluidEmiStack(stack.getFluid(), stack.getComponentsPatch(), stack.getAmount());
    }
}
