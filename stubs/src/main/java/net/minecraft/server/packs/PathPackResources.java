// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

public class PathPackResources implements PackResources {
    private final PackLocationInfo location;
    private final Path root;

    public PathPackResources(PackLocationInfo location, Path root) {
        this.location = location;
        this.root = root;
    }

    public static boolean validatePath(Path path) {
        return path != null && Files.exists(path);
    }

    public Path getRoot() {
        return root;
    }

    @Override
    public InputStream getResource(PackType type, ResourceLocation id) throws IOException {
        Path file = root.resolve(type.getDirectory()).resolve(id.getNamespace()).resolve(id.getPath());
        return Files.isRegularFile(file) ? Files.newInputStream(file) : null;
    }

    @Override
    public PackLocationInfo location() {
        return location;
    }

    @Override
    public void close() {
    }
}
