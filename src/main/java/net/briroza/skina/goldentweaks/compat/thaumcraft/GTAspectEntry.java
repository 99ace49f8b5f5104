/*
 * GT's own aspects, read from data/<namespace>/gt_thaumcraft/aspects/<tag>.json:
 * {"color": "#RRGGBB", "components": ["aer", "ordo"], "cosmic": true}. The file name is the tag.
 * Each aspect is made (or made again) in Thaumcraft's registry once its components exist, so a
 * file may build on another GT aspect. Cosmic aspects are drawn with an item icon.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.minecraft.server.packs.resources.ResourceManager;

import thaumcraft.api.aspects.Aspect;

public final class GTAspectEntry {
    private static final Set<String> COSMIC = ConcurrentHashMap.newKeySet();
    private static final List<Aspect> LOADED = new ArrayList<>();

    private GTAspectEntry() {
    }

    public static synchronized void load(ResourceManager resources) {
        Map<String, JsonObject> pending = new LinkedHashMap<>();
        GTThaumcraftData.each(resources, "aspects", (id, json) -> pending.put(id.getPath(), json));
        COSMIC.clear();
        LOADED.clear();
        // Each round makes the aspects whose components are known; what is left has unknown ones.
        boolean progress = true;
        while (!pending.isEmpty() && progress) {
            progress = false;
            for (var entry : List.copyOf(pending.entrySet())) {
                List<Aspect> components = new ArrayList<>();
                JsonObject json = entry.getValue();
                if (json.has("components")) {
                    for (JsonElement component : json.getAsJsonArray("components")) {
                        components.add(Aspect.getAspect(component.getAsString()));
                    }
                }
                if (components.contains(null)) {
                    continue;
                }
                String color = json.has("color") ? json.get("color").getAsString() : "#FFFFFF";
                LOADED.add(new Aspect(entry.getKey(), Integer.parseInt(color.substring(1), 16), components.toArray(Aspect[]::new)));
                if (json.has("cosmic") && json.get("cosmic").getAsBoolean()) {
                    COSMIC.add(entry.getKey());
                }
                pending.remove(entry.getKey());
                progress = true;
            }
        }
        pending.keySet().forEach(tag -> GoldenTweaks.LOGGER.warn("[GT] Thaumcraft aspect {} skipped: unknown components", tag));
    }

    /** The aspects the last load made. */
    static synchronized List<Aspect> loaded() {
        return List.copyOf(LOADED);
    }

    public static boolean isCosmic(String tag) {
        return COSMIC.contains(tag);
    }
}
