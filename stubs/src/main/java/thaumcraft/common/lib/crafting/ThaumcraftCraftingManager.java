// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.lib.crafting;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.crafting.IArcaneRecipe;
import thaumcraft.common.research.TCResearchManager;

public final class ThaumcraftCraftingManager {
    private ThaumcraftCraftingManager() {
    }

    /** The first researched arcane recipe that matches the workbench, or null. */
    public static IArcaneRecipe findMatchingArcaneRecipeEntry(Container workbench, Player player) {
        for (Object recipe : ThaumcraftApi.getCraftingRecipes()) {
            if (recipe instanceof IArcaneRecipe arcane && TCResearchManager.has(player, arcane.getResearch())
                    && arcane.matches(workbench, player.level(), player)) {
                return arcane;
            }
        }
        return null;
    }
}
