// Stand-in for L_Ender's Cataclysm, written from the mod's callers: a version whose ModParticle has no SANDSTORM.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ModParticle {
    private static final ResourceKey<Registry<Object>> PARTICLE_TYPES = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("particle_type"));

    /**
     * These holders are typed Object, whereas the game's particle_type registry holds particle
     * types.
     */
    public static final DeferredHolder<Object, Object> STORM = holder("storm");
    public static final DeferredHolder<Object, Object> DUST_BLAST = holder("dust_blast");

    private static DeferredHolder<Object, Object> holder(String name) {
        return DeferredHolder.create(PARTICLE_TYPES, ResourceLocation.fromNamespaceAndPath("cataclysm", name));
    }
}
