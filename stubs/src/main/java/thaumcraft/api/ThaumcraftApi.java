// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import thaumcraft.api.aspects.AspectList;

public final class ThaumcraftApi {
    /** Arcane, crucible and infusion recipes alike, in the order they were added. */
    private static final List<Object> CRAFTING_RECIPES = new ArrayList<>();

    private ThaumcraftApi() {
    }

    public static List<Object> getCraftingRecipes() {
        return CRAFTING_RECIPES;
    }

    private static final Map<String, AspectList> ENTITY_TAGS = new HashMap<>();

    /** The aspects a scanned entity of the type gives; replaces earlier ones. */
    public static void registerEntityTag(String entityId, AspectList aspects) {
        ENTITY_TAGS.put(entityId, aspects);
    }

    public static AspectList getEntityTags(String entityId) {
        return ENTITY_TAGS.get(entityId);
    }
}
