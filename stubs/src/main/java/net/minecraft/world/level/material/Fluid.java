// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.material;

import net.neoforged.neoforge.fluids.FluidType;

public abstract class Fluid {
    /** NeoForge's addition: the type that carries the fluid's physical and client properties. */
    public abstract FluidType getFluidType();
}
