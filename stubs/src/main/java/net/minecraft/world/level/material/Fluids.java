// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.material;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;

/** The vanilla fluids, registered and tagged as the vanilla data pack tags them. */
public final class Fluids {
    public static final Fluid EMPTY = register("empty");
    public static final Fluid WATER = register("water");
    public static final Fluid LAVA = register("lava");

    static {
        WATER.builtInRegistryHolder().bindTags(List.of(FluidTags.WATER));
        LAVA.builtInRegistryHolder().bindTags(List.of(FluidTags.LAVA));
    }

    private Fluids() {
    }

    private static Fluid register(String name) {
        return BuiltInRegistries.FLUID.register(ResourceLocation.withDefaultNamespace(name), new Fluid());
    }
}
