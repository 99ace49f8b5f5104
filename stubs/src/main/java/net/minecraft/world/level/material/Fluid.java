// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.material;

import net.neoforged.neoforge.fluids.FluidType;

public abstract class Fluid {
    /** NeoForge's addition: the type that carries the fluid's physical and client properties. */
    public abstract FluidType getFluidType();

    /** The fluid with its registry key, as a holder. */
    public net.minecraft.core.Holder.Reference<Fluid> builtInRegistryHolder() {
        net.minecraft.resources.ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.FLUID.getKey(this);
        return new net.minecraft.core.Holder.Reference<>(id == null ? null
                : net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.FLUID, id), this);
    }
}
