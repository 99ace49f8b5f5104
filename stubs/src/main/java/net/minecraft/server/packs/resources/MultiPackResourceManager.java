// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;

/** The resources of one side (assets or data) across the packs, lowest pack first. */
public class MultiPackResourceManager implements ResourceManager {
    private final PackType type;
    private final List<PathPackResources> packs;

    public MultiPackResourceManager(PackType type, List<PathPackResources> packs) {
        this.type = type;
        this.packs = List.copyOf(packs);
    }

    @Override
    public Map<ResourceLocation, List<Resource>> listResourceStacks(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, List<Resource>> found = new TreeMap<>();
        for (PathPackResources pack : packs) {
            Path side = pack.getRoot().resolve(type.getDirectory());
            if (!Files.isDirectory(side)) {
                continue;
            }
            try (Stream<Path> namespaces = Files.list(side)) {
                for (Path namespace : namespaces.filter(Files::isDirectory).toList()) {
                    Path folder = namespace.resolve(path);
                    if (!Files.isDirectory(folder)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(folder)) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            String relative = namespace.relativize(file).toString().replace('\\', '/');
                            ResourceLocation id = ResourceLocation.tryParse(namespace.getFileName() + ":" + relative);
                            if (id != null && filter.test(id)) {
                                found.computeIfAbsent(id, key -> new ArrayList<>()).add(new Resource(() -> Files.newInputStream(file)));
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

    /** The top pack's copy of each file. */
    @Override
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> top = new TreeMap<>();
        listResourceStacks(path, filter).forEach((id, stack) -> top.put(id, stack.get(stack.size() - 1)));
        return top;
    }
}
