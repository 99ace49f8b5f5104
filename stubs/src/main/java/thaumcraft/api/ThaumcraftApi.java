// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.api;

import java.util.ArrayList;
import java.util.List;

public final class ThaumcraftApi {
    /** Arcane, crucible and infusion recipes alike, in the order they were added. */
    private static final List<Object> CRAFTING_RECIPES = new ArrayList<>();

    private ThaumcraftApi() {
    }

    public static List<Object> getCraftingRecipes() {
        return CRAFTING_RECIPES;
    }
}
