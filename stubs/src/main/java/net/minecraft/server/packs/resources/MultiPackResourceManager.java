// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

/** Reads one side (assets or data) of several packs, a later pack above (winning over) an earlier one. */
public class MultiPackResourceManager implements ResourceManager {
    private final PackType type;
    private final List<PackResources> packs;

    public MultiPackResourceManager(PackType type, List<PackResources> packs) {
        this.type = type;
        this.packs = List.copyOf(packs);
    }

    @Override
    public Map<ResourceLocation, List<Resource>> listResourceStacks(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, List<Resource>> stacks = new TreeMap<>();
        for (PackResources pack : packs) {
            for (String namespace : pack.getNamespaces(type)) {
                pack.listResources(type, namespace, path, (id, stream) -> {
                    if (filter.test(id)) {
                        stacks.computeIfAbsent(id, ignored -> new ArrayList<>()).add(new Resource(pack, stream));
                    }
                });
            }
        }
        return stacks;
    }

    /** The top pack's copy of each file. */
    @Override
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> top = new TreeMap<>();
        listResourceStacks(path, filter).forEach((id, stack) -> top.put(id, stack.get(stack.size() - 1)));
        return top;
    }

    /**
     * Checks for the file by opening and closing a stream, then opens it again on each
     * Resource.open; Minecraft asks the pack for a supplier without opening anything.
     */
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

    @Override
    public Stream<PackResources> listPacks() {
        return packs.stream();
    }
}
