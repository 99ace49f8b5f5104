// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.fluids;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.level.material.Fluid;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack((Fluid) null, 0);

    private final Fluid fluid;
    private int amount;
    private final DataComponentPatch components;

    public FluidStack(Fluid fluid, int amount) {
        this(fluid, amount, DataComponentPatch.EMPTY);
    }

    public FluidStack(Holder<Fluid> fluid, int amount, DataComponentPatch components) {
        this(fluid == null ? null : fluid.value(), amount, components);
    }

    private FluidStack(Fluid fluid, int amount, DataComponentPatch components) {
        this.fluid = fluid;
        this.amount = amount;
        this.components = components;
    }

    /** The fluid, or null for an empty stack. */
    public Fluid getFluid() {
        return isEmpty() ? null : fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isEmpty() {
        return this == EMPTY || fluid == null || amount <= 0;
    }

    public FluidStack copyWithAmount(int amount) {
        return new FluidStack(fluid, amount, components);
    }

    public DataComponentPatch getComponentsPatch() {
        return components;
    }
}
