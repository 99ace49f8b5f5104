// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources extends AutoCloseable {
    /** Opens the resource, or returns null when the pack does not have it. */
    InputStream getResource(PackType type, ResourceLocation location) throws IOException;

    PackLocationInfo location();

    default String packId() {
        return location().id();
    }

    @Override
    void close();

    /** Hands every file of the pack under namespace:path to the output. */
    default void listResources(PackType type, String namespace, String path, ResourceOutput output) {
    }

    /** The namespaces the pack has files in. */
    default Set<String> getNamespaces(PackType type) {
        return Set.of();
    }

    @FunctionalInterface
    interface ResourceOutput extends BiConsumer<ResourceLocation, IoSupplier<InputStream>> {
    }
}
