// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.lib.crafting;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.CrucibleRecipe;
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

    /** The first researched crucible recipe the dropped item makes with the crucible's aspects, or null. */
    public static CrucibleRecipe findMatchingCrucibleRecipe(Player player, AspectList aspects, ItemStack dropped) {
        for (Object recipe : ThaumcraftApi.getCraftingRecipes()) {
            if (recipe instanceof CrucibleRecipe crucible && TCResearchManager.has(player, crucible.getResearch())
                    && crucible.matches(aspects, dropped)) {
                return crucible;
            }
        }
        return null;
    }
}
