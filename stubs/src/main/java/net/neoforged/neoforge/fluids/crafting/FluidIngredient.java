// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.fluids.crafting;

import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

/** Accepts any of a list of fluids, whatever the amount. */
public final class FluidIngredient {
    private final FluidStack[] stacks;

    private FluidIngredient(FluidStack[] stacks) {
        this.stacks = stacks;
    }

    public static FluidIngredient of(Fluid... fluids) {
        FluidStack[] stacks = new FluidStack[fluids.length];
        for (int i = 0; i < fluids.length; i++) {
            stacks[i] = new FluidStack(fluids[i], 1000);
        }
        return new FluidIngredient(stacks);
    }

    public FluidStack[] getStacks() {
        return stacks.clone();
    }

    public boolean test(FluidStack stack) {
        for (FluidStack accepted : stacks) {
            if (!stack.isEmpty() && FluidStack.isSameFluid(accepted, stack)) {
                return true;
            }
        }
        return false;
    }
}
