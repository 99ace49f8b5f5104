// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.stack;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * copy() and setAmount are not overridden: a copy is an empty item stack and getAmount ignores
 * setAmount, unlike EMI.
 */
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

    @Override
    public Component getName() {
        return new FluidStack(fluid, 1).getHoverName();
    }

    @Override
    public ResourceLocation getId() {
        return BuiltInRegistries.FLUID.getKey(fluid);
    }
}
