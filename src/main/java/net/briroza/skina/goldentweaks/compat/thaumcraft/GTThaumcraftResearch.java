/*
 * GT's research entries, read from data/<namespace>/gt_thaumcraft/research/<key>.json:
 * {"category": "<key>", "pages": ["<text key>", ...]}. The file name is the entry's key; loading
 * again replaces an entry with the same key. Then every GT recipe gets a page in the entry its
 * research names, GT's or Thaumcraft's own, through GTResearchRecipePages.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import net.minecraft.server.packs.resources.ResourceManager;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchItem;
import thaumcraft.api.research.ResearchPage;

public final class GTThaumcraftResearch {
    private GTThaumcraftResearch() {
    }

    public static void load(ResourceManager resources) {
        GTThaumcraftData.each(resources, "research", (id, json) -> {
            ResearchItem research = new ResearchItem(id.getPath(), json.get("category").getAsString());
            if (json.has("pages")) {
                json.getAsJsonArray("pages").forEach(page -> research.getPages().add(new ResearchPage(page.getAsString())));
            }
            ResearchCategories.addResearch(research);
        });
        for (Object recipe : ThaumcraftApi.getCraftingRecipes()) {
            String key = recipe instanceof GTArcaneRecipe arcane ? arcane.getResearch()
                    : recipe instanceof GTCrucibleRecipe crucible ? crucible.getResearch()
                    : recipe instanceof GTInfusionRecipe infusion ? infusion.getResearch() : null;
            ResearchItem research = key == null ? null : ResearchCategories.getResearch(key);
            if (research != null) {
                GTResearchRecipePages.add(research, recipe);
            }
        }
    }
}
