/*
 * GT's infusion recipes, read from data/<namespace>/gt_thaumcraft/infusion/*.json:
 * {"research": "<key>", "central": "<item>", "components": ["<item>", ...],
 * "aspects": {"<tag>": amount}, "instability": n, "output": <stack>}. Loading again replaces the
 * GT infusion recipes in Thaumcraft's pool.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.InfusionRecipe;

/**
 * Adds no behaviour to InfusionRecipe; it only gives GT's recipes their own class, which
 * replaceRecipes uses to find them.
 */
public final class GTInfusionRecipe extends InfusionRecipe {
    /**
     * Private, so load is the only way to make one. The arguments go to the superclass unchanged
     * and in the same order.
     */
    private GTInfusionRecipe(String research, ItemStack output, int instability, AspectList aspects, Ingredient central,
            List<Ingredient> components) {
        super(research, output, instability, aspects, central, components);
    }

    /**
     * Only "instability" is optional, defaulting to 0; every other key is read with no check that
     * it is present.
     */
    public static void load(ResourceManager resources) {
        List<GTInfusionRecipe> loaded = new ArrayList<>();
        GTThaumcraftData.each(resources, "infusion", (id, json) -> loaded.add(new GTInfusionRecipe(json.get("research").getAsString(),
                GTThaumcraftData.stack(json.get("output")), json.has("instability") ? json.get("instability").getAsInt() : 0,
                GTThaumcraftData.aspects(json.getAsJsonObject("aspects")), GTThaumcraftData.ingredient(json.get("central")),
                GTThaumcraftData.ingredients(json.get("components")))));
        // Called once with the full list, after every file has been read.
        GTThaumcraftData.replaceRecipes(GTInfusionRecipe.class, loaded);
    }
}
