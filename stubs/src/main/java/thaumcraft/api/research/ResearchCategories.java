// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.api.research;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** The Thaumonomicon's categories and the research entries in them, by key. */
public final class ResearchCategories {
    private static final Map<String, Category> CATEGORIES = new LinkedHashMap<>();
    private static final Map<String, ResearchItem> RESEARCH = new LinkedHashMap<>();

    private ResearchCategories() {
    }

    public record Category(String key, ResourceLocation icon, ResourceLocation background) {
    }

    /** Adds the category, or replaces the one with the same key. */
    public static void registerCategory(String key, ResourceLocation icon, ResourceLocation background) {
        CATEGORIES.put(key, new Category(key, icon, background));
    }

    public static Category getCategory(String key) {
        return CATEGORIES.get(key);
    }

    public static Map<String, Category> categories() {
        return Collections.unmodifiableMap(CATEGORIES);
    }

    /** Adds the entry, or replaces the one with the same key. */
    public static void addResearch(ResearchItem item) {
        RESEARCH.put(item.key(), item);
    }

    public static ResearchItem getResearch(String key) {
        return RESEARCH.get(key);
    }
}
