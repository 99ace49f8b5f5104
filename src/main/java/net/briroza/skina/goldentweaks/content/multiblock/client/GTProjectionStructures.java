/*
 * Holds multiblock layouts for client rendering and refreshes them as a resource reload listener.
 * The base class reads every JSON file under multiblock/structures and passes apply the decoded
 * elements keyed by id. apply parses each element into a GTMultiblockPattern, and layout reads the
 * result. Each reload replaces the whole map, so callers see only the latest resource contents.
 */
package net.briroza.skina.goldentweaks.content.multiblock.client;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockPattern;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Client-side cache of multiblock structure JSONs found under {@code multiblock/structures},
 * reparsed on every resource reload. Entries that fail to parse are logged and skipped.
 */
public final class GTProjectionStructures extends SimpleJsonResourceReloadListener {

    /** Shared instance. */
    public static final GTProjectionStructures INSTANCE = new GTProjectionStructures();

    /**
     * The folder is searched in every namespace; keys handed to apply are file paths relative to
     * it, without the .json suffix.
     */
    private static final String DIRECTORY = "multiblock/structures";

    private final Map<ResourceLocation, GTMultiblockPattern> layouts = new HashMap<>();

    private GTProjectionStructures() {
        super(new Gson(), DIRECTORY);
    }

    @Override
    protected void apply(
            Map<ResourceLocation, JsonElement> objects,
            @NotNull ResourceManager resourceManager,
            @NotNull ProfilerFiller profiler) {
        // Clearing first drops structures whose files disappeared since the last reload.
        layouts.clear();
        for (Map.Entry<ResourceLocation, JsonElement> entry : objects.entrySet()) {
            // Each file is parsed in its own try, so a malformed structure is logged and left out
            // while the rest still load; layout then returns null for its id.
            try {
                layouts.put(entry.getKey(), GTMultiblockPattern.parse(entry.getValue()));
            } catch (RuntimeException e) {
                GoldenTweaks.LOGGER.error("[GT] Failed to load client multiblock structure {}", entry.getKey(), e);
            }
        }
    }

    /** The parsed structure for {@code id}, or {@code null} if not loaded. */
    @Nullable
    public GTMultiblockPattern layout(ResourceLocation id) {
        return layouts.get(id);
    }
}
