// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.pattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Loads avaritia_more_items' multiblock patterns from data; each reload counts up the version. */
public class AMiBlockPatternReloadListener extends SimpleJsonResourceReloadListener {
    public static final AMiBlockPatternReloadListener INSTANCE = new AMiBlockPatternReloadListener();

    private Map<ResourceLocation, AMiBlockPattern> patterns = new HashMap<>();
    private int version;

    public AMiBlockPatternReloadListener() {
        super(new Gson(), "multiblock_patterns");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> prepared, ResourceManager manager, ProfilerFiller profiler) {
        Map<ResourceLocation, AMiBlockPattern> loaded = new HashMap<>();
        prepared.forEach((id, json) -> loaded.put(id, parsePattern(json.getAsJsonObject())));
        this.patterns = loaded;
        this.version++;
    }

    public AMiBlockPattern getPattern(ResourceLocation id) {
        return patterns.get(id);
    }

    public int getVersion() {
        return version;
    }

    /** Reads pattern [z][y] rows, keys (block id or #tag) and master [x, y, z]. */
    public static AMiBlockPattern parsePattern(JsonObject json) {
        List<List<String>> pattern = new ArrayList<>();
        for (JsonElement slice : json.getAsJsonArray("pattern")) {
            List<String> rows = new ArrayList<>();
            slice.getAsJsonArray().forEach(row -> rows.add(row.getAsString()));
            pattern.add(rows);
        }
        Map<Character, Predicate<BlockState>> keys = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("keys").entrySet()) {
            String value = entry.getValue().getAsString();
            if (value.startsWith("#")) {
                TagKey<Block> tag = TagKey.create(Registries.BLOCK, ResourceLocation.parse(value.substring(1)));
                keys.put(entry.getKey().charAt(0), state -> state.is(tag));
            } else {
                Block block = BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse(value))
                        .orElseThrow(() -> new JsonParseException("Unknown block " + value));
                keys.put(entry.getKey().charAt(0), state -> state.is(block));
            }
        }
        JsonArray master = json.getAsJsonArray("master");
        return new AMiBlockPattern(pattern, keys, master.get(0).getAsInt(), master.get(1).getAsInt(), master.get(2).getAsInt());
    }
}
