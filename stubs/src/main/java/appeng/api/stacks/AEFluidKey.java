// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.stacks;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Holds only the fluid, without AE2's data components, so equality is fluid identity.
 */
public final class AEFluidKey extends AEKey {
    private final Fluid fluid;

    private AEFluidKey(Fluid fluid) {
        this.fluid = fluid;
    }

    public static AEFluidKey of(Fluid fluid) {
        return new AEFluidKey(fluid);
    }

    public Fluid getFluid() {
        return fluid;
    }

    public FluidStack toStack(int amount) {
        return new FluidStack(fluid.builtInRegistryHolder(), amount, DataComponentPatch.EMPTY);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AEFluidKey key && key.fluid == fluid;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(fluid);
    }
}
