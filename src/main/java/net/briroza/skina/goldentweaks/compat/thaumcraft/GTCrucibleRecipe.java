/*
 * GT's crucible recipes, read from data/<namespace>/gt_thaumcraft/crucible/*.json:
 * {"research": "<key>", "catalyst": "<item>", "aspects": {"<tag>": amount}, "output": <stack>}.
 * Loading again replaces the GT crucible recipes in Thaumcraft's pool.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.CrucibleRecipe;

public final class GTCrucibleRecipe extends CrucibleRecipe {
    private GTCrucibleRecipe(String research, ItemStack result, Ingredient catalyst, AspectList aspects) {
        super(research, result, catalyst, aspects);
    }

    public static void load(ResourceManager resources) {
        List<GTCrucibleRecipe> loaded = new ArrayList<>();
        GTThaumcraftData.each(resources, "crucible", (id, json) -> loaded.add(new GTCrucibleRecipe(json.get("research").getAsString(),
                GTThaumcraftData.stack(json.get("output")), GTThaumcraftData.ingredient(json.get("catalyst")),
                GTThaumcraftData.aspects(json.getAsJsonObject("aspects")))));
        GTThaumcraftData.replaceRecipes(GTCrucibleRecipe.class, loaded);
    }
}
