// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.material;

import net.neoforged.neoforge.fluids.FluidType;

public class Fluid {
    private static final FluidType DEFAULT_TYPE = new FluidType(FluidType.Properties.create());

    /** NeoForge's addition: the type that carries the fluid's physical and client properties; a plain fluid has the default one. */
    public FluidType getFluidType() {
        return DEFAULT_TYPE;
    }
}
