// Stand-in for Silent Gear (net.silentchaos512.gear), written from the mod's callers.
package net.silentchaos512.gear.core;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.silentchaos512.gear.gear.GearJsonException;

/** Loads one kind of gear data (materials, parts, ...) from the JSON files of a data folder. */
public class DataResourceManager<T> {
    private final String directory;
    private final Function<JsonObject, T> decoder;
    private final Map<ResourceLocation, T> objects = new LinkedHashMap<>();

    public DataResourceManager(String directory, Function<JsonObject, T> decoder) {
        this.directory = directory;
        this.decoder = decoder;
    }

    public Map<ResourceLocation, T> getObjects() {
        return objects;
    }

    public void onResourceManagerReload(ResourceManager resourceManager) {
        objects.clear();
        for (Map.Entry<ResourceLocation, Resource> entry : resourceManager.listResources(directory, id -> id.getPath().endsWith(".json")).entrySet()) {
            String path = entry.getKey().getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(entry.getKey().getNamespace(),
                    path.substring(directory.length() + 1, path.length() - ".json".length()));
            String pack = entry.getValue().sourcePackId();
            JsonObject json;
            try (Reader reader = entry.getValue().openAsReader()) {
                json = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException error) {
                throw new UncheckedIOException(error);
            }
            T value = tryDecode(id, pack, json);
            validate(value, json);
            attachExtraData(value, pack, json);
            tryAddObject(id, value);
        }
    }

    /** Decodes the file; a bad file throws GearJsonException. */
    protected T tryDecode(ResourceLocation id, String pack, JsonObject json) {
        return decoder.apply(json);
    }

    protected void validate(T value, JsonObject json) {
        if (value == null) {
            throw new GearJsonException("Nothing decoded");
        }
    }

    protected void attachExtraData(T value, String pack, JsonObject json) {
    }

    protected void tryAddObject(ResourceLocation id, T value) {
        objects.put(id, value);
    }
}
