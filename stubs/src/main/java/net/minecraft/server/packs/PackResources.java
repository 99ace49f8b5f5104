// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

public interface PackResources extends AutoCloseable {
    /** Opens the resource, or returns null when the pack does not have it. */
    InputStream getResource(PackType type, ResourceLocation location) throws IOException;

    PackLocationInfo location();

    default String packId() {
        return location().id();
    }

    @Override
    void close();
}
