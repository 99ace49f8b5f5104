// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import java.util.stream.Stream;
import net.minecraft.server.packs.PackResources;

public interface ResourceManager {
    /** The files under the folder whose ids pass the filter. */
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);

    /** Every file under the folder that passes the filter, each with its copies from the packs, lowest pack first. */
    default Map<ResourceLocation, List<Resource>> listResourceStacks(String path, Predicate<ResourceLocation> filter) {
        return listResources(path, filter).entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, entry -> List.of(entry.getValue())));
    }

    /** The file with that id, looked up in its folder. */
    default Resource getResourceOrThrow(ResourceLocation location) throws FileNotFoundException {
        String path = location.getPath();
        Resource resource = listResources(path.substring(0, Math.max(path.lastIndexOf('/'), 0)), location::equals).get(location);
        if (resource == null) {
            throw new FileNotFoundException(location.toString());
        }
        return resource;
    }

    /** The packs the manager reads, lowest first. */
    default Stream<PackResources> listPacks() {
        return Stream.empty();
    }
}
