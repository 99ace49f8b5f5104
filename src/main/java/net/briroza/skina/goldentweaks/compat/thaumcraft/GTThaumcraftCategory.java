/*
 * GT's Thaumonomicon categories, read from data/<namespace>/gt_thaumcraft/categories/<key>.json:
 * {"icon": "<texture>", "background": "<texture>"}. The file name is the category's key; loading
 * again replaces a category with the same key.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import thaumcraft.api.research.ResearchCategories;

public final class GTThaumcraftCategory {
    private GTThaumcraftCategory() {
    }

    public static void load(ResourceManager resources) {
        GTThaumcraftData.each(resources, "categories", (id, json) -> ResearchCategories.registerCategory(id.getPath(),
                ResourceLocation.parse(json.get("icon").getAsString()), ResourceLocation.parse(json.get("background").getAsString())));
    }
}
