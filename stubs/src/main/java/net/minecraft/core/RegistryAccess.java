// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The registries of a world, by registry name. */
public class RegistryAccess implements HolderLookup.Provider {
    /** No registries at all. */
    public static final RegistryAccess EMPTY = new RegistryAccess(List.of());

    private final Map<ResourceLocation, Registry<?>> registries = new LinkedHashMap<>();

    public RegistryAccess(Iterable<? extends Registry<?>> registries) {
        // A second registry with the same name replaces the first here; Minecraft's immutable
        // access refuses duplicate names.
        registries.forEach(registry -> this.registries.put(registry.key().location(), registry));
    }

    public static RegistryAccess fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
        return new RegistryAccess(registries);
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> registry = registries.get(key.location());
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return (Registry<E>) registry;
    }
}
