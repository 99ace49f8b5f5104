// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;

/** The resources of several packs; a later pack wins over an earlier one. */
public class MultiPackResourceManager implements ResourceManager {
    private final PackType type;
    private final List<PackResources> packs;

    public MultiPackResourceManager(PackType type, List<PackResources> packs) {
        this.type = type;
        this.packs = List.copyOf(packs);
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        for (PackResources pack : packs) {
            if (!(pack instanceof PathPackResources pathPack)) {
                continue;
            }
            Path typeRoot = pathPack.getRoot().resolve(type.getDirectory());
            if (!Files.isDirectory(typeRoot)) {
                continue;
            }
            try (Stream<Path> namespaces = Files.list(typeRoot)) {
                for (Path namespace : namespaces.toList()) {
                    Path folder = namespace.resolve(path);
                    if (!Files.isDirectory(folder)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(folder)) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            String relative = namespace.relativize(file).toString().replace('\\', '/');
                            ResourceLocation id = ResourceLocation.tryParse(namespace.getFileName() + ":" + relative);
                            if (id != null && filter.test(id)) {
                                found.put(id, new Resource(pack, () -> Files.newInputStream(file)));
                            }
                        }
                    }
                }
            } catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        }
        return found;
    }

    @Override
    public Resource getResourceOrThrow(ResourceLocation location) throws FileNotFoundException {
        for (int i = packs.size() - 1; i >= 0; i--) {
            PackResources pack = packs.get(i);
            try (InputStream probe = pack.getResource(type, location)) {
                if (probe != null) {
                    return new Resource(pack, () -> pack.getResource(type, location));
                }
            } catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        }
        throw new FileNotFoundException(location.toString());
    }
}
