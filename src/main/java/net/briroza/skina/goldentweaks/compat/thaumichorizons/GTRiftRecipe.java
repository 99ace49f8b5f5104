/*
 * GT's Thaumic Horizons rift recipes, read from data/<namespace>/gt_thaumcraft/rift/*.json:
 * {"input": "<item>", "output": <stack>}: what an item thrown into a rift comes back as. Loading
 * again replaces them all.
 */
package net.briroza.skina.goldentweaks.compat.thaumichorizons;

import java.util.ArrayList;
import java.util.List;

import net.briroza.skina.goldentweaks.compat.thaumcraft.GTThaumcraftData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public record GTRiftRecipe(ResourceLocation id, Ingredient input, ItemStack output) {
    private static volatile List<GTRiftRecipe> recipes = List.of();

    public static void load(ResourceManager resources) {
        List<GTRiftRecipe> loaded = new ArrayList<>();
        GTThaumcraftData.each(resources, "rift", (id, json) -> loaded.add(new GTRiftRecipe(id,
                GTThaumcraftData.ingredient(json.get("input")), GTThaumcraftData.stack(json.get("output")))));
        recipes = List.copyOf(loaded);
    }

    /** The rift recipes of the last load. */
    public static List<GTRiftRecipe> all() {
        return recipes;
    }
}
