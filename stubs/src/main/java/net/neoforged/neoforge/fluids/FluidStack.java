// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.fluids;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.level.material.Fluid;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(null, 0, DataComponentPatch.EMPTY);

    private final Holder<Fluid> fluid;
    private final int amount;
    private final DataComponentPatch components;

    public FluidStack(Holder<Fluid> fluid, int amount, DataComponentPatch components) {
        this.fluid = fluid;
        this.amount = amount;
        this.components = components;
    }

    public boolean isEmpty() {
        return fluid == null || amount <= 0;
    }

    /** The fluid, or null for an empty stack. */
    public Fluid getFluid() {
        return isEmpty() ? null : fluid.value();
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public DataComponentPatch getComponentsPatch() {
        return components;
    }
}
