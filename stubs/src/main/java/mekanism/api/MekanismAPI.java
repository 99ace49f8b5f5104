// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.api;

import mekanism.api.chemical.Chemical;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class MekanismAPI {
    public static final ResourceKey<Registry<Chemical>> CHEMICAL_REGISTRY_NAME =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("mekanism", "chemical"));
    public static final Registry<Chemical> CHEMICAL_REGISTRY = new Registry<>(CHEMICAL_REGISTRY_NAME);

    private MekanismAPI() {
    }
}
