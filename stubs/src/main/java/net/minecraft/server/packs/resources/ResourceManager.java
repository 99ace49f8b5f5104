// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.minecraft.server.packs.PackResources;

public interface ResourceManager {
    /** Every file under the folder that passes the filter, each with its copies from the packs, lowest pack first. */
    Map<ResourceLocation, List<Resource>> listResourceStacks(String path, Predicate<ResourceLocation> filter);

    /** Every file under the folder that passes the filter, the top pack's copy of each. */
    default Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> top = new TreeMap<>();
        listResourceStacks(path, filter).forEach((id, stack) -> top.put(id, stack.get(stack.size() - 1)));
        return top;
    }

    /** The packs the manager reads, lowest first. */
    default Stream<PackResources> listPacks() {
        return Stream.empty();
    }
}
