// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import java.io.UncheckedIOException;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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

    /**
     * Opens the file at once and returns the stream, or null when it is absent; Minecraft's
     * PathPackResources instead returns an IoSupplier that opens the file only when asked.
     */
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

    @Override
    public void listResources(PackType type, String namespace, String path, ResourceOutput output) {
        Path base = root.resolve(type.getDirectory()).resolve(namespace);
        Path folder = base.resolve(path);
        if (!Files.isDirectory(folder)) {
            return;
        }
        try (Stream<Path> files = Files.walk(folder)) {
            for (Path file : files.filter(Files::isRegularFile).sorted().toList()) {
                String name = base.relativize(file).toString().replace('\\', '/');
                ResourceLocation id = ResourceLocation.tryParse(namespace + ":" + name);
                if (id != null) {
                    output.accept(id, () -> Files.newInputStream(file));
                }
            }
        } catch (IOException unreadable) {
            throw new UncheckedIOException(unreadable);
        }
    }

    @Override
    public Set<String> getNamespaces(PackType type) {
        Path folder = root.resolve(type.getDirectory());
        if (!Files.isDirectory(folder)) {
            return Set.of();
        }
        try (Stream<Path> namespaces = Files.list(folder)) {
            return namespaces.filter(Files::isDirectory).map(dir -> dir.getFileName().toString())
                    .collect(Collectors.toCollection(TreeSet::new));
        } catch (IOException unreadable) {
            throw new UncheckedIOException(unreadable);
        }
    }
}
