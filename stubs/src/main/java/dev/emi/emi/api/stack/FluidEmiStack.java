// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.stack;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.level.material.Fluid;

public class FluidEmiStack extends EmiStack {
    private final Fluid fluid;
    private final DataComponentPatch componentChanges;
    private final long amount;

    public FluidEmiStack(Fluid fluid, DataComponentPatch componentChanges, long amount) {
        this.fluid = fluid;
        this.componentChanges = componentChanges;
        this.amount = amount;
    }

    @Override
    public Object getKey() {
        return fluid;
    }

    @Override
    public DataComponentPatch getComponentChanges() {
        return componentChanges;
    }

    @Override
    public long getAmount() {
        return amount;
    }

    @Override
    public boolean isEmpty() {
        return fluid == null;
    }
}
