/*
 * Loads every multiblock structure JSON from the resource manager and turns each file into both a
 * GTMultiblockPattern and an AMi pattern. load is the entry point. Each file is mapped to a
 * structure id, parsed and validated, exported with toAmiJson and handed to the AMi parser. Only
 * when both parsers succeed is the layout stored in the shared static map that the builder reads
 * through layout. The AMi patterns are returned to the caller in listing order rather than kept
 * here.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.pattern.AMiBlockPattern;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.pattern.AMiBlockPatternReloadListener;

import org.jetbrains.annotations.Nullable;

/**
 * Datapack-loaded multiblock patterns, one JSON per structure under
 * {@code data/<namespace>/multiblock/structures/}. The file name gives the
 * structure's id.
 */
public final class GTMultiblockStructures {
    static final String DIRECTORY = "multiblock/structures";
    private static final String SUFFIX = ".json";

    /** The parsed layout per structure, kept for the builder. */
    private static final Map<ResourceLocation, GTMultiblockPattern> LAYOUTS = new ConcurrentHashMap<>();

    private GTMultiblockStructures() {
    }

    /** The layout registered under this id, or null if it is not a structure. */
    @Nullable
    public static GTMultiblockPattern layout(ResourceLocation id) {
        return LAYOUTS.get(id);
    }

    public static Map<ResourceLocation, AMiBlockPattern> load(ResourceManager manager) {
        Map<ResourceLocation, AMiBlockPattern> loaded = new LinkedHashMap<>();
        // The listing filters on the .json suffix. structureId then drops files outside the
        // directory root and files in subfolders.
        for (Map.Entry<ResourceLocation, Resource> entry : manager
                .listResources(DIRECTORY, path -> path.getPath().endsWith(SUFFIX))
                .entrySet()) {
            ResourceLocation file = entry.getKey();
            ResourceLocation id = structureId(file);
            if (id == null) {
                continue;
            }

            try (BufferedReader reader = entry.getValue().openAsReader()) {
                JsonElement root = JsonParser.parseReader(reader);

                // The layout is kept for the builder; the AMi pattern is built from its export.
                GTMultiblockPattern structure = GTMultiblockPattern.parse(root);
                // If either parser throws, neither map receives this id, so the returned patterns
                // and the stored layouts stay in step for a failing file.
                AMiBlockPattern pattern = AMiBlockPatternReloadListener.parsePattern(structure.toAmiJson());
                loaded.put(id, pattern);
                LAYOUTS.put(id, structure);
                GoldenTweaks.LOGGER.info("[GT] Multiblock structure {}: {}", id, structure.describe());
            } catch (Exception error) {
                // One bad file must not take the other structures with it.
                GoldenTweaks.LOGGER.error("[GT] Failed to load multiblock structure {}", id, error);
            }
        }
        LAYOUTS.keySet().retainAll(loaded.keySet());
        return loaded;
    }

    /**
     * Maps {@code data/<namespace>/multiblock/structures/<name>.json} to
     * {@code <namespace>:<name>}; files in subfolders are ignored.
     */
    private static ResourceLocation structureId(ResourceLocation file) {
        String path = file.getPath();
        String prefix = DIRECTORY + "/";
        if (!path.startsWith(prefix) || !path.endsWith(SUFFIX)) {
            return null;
        }
        String name = path.substring(prefix.length(), path.length() - SUFFIX.length());
        if (name.isEmpty() || name.contains("/")) {
            GoldenTweaks.LOGGER.warn("[GT] Ignoring nested multiblock structure file {}", file);
            return null;
        }
        // For example, goldentweaks:multiblock/structures/reactor.json becomes
        // goldentweaks:reactor, while a file under structures/sub/ is logged and skipped.
        return ResourceLocation.fromNamespaceAndPath(file.getNamespace(), name);
    }
}
