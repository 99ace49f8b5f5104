// Stand-in for AWI (com.yanny.awi), written from the mod's callers.
package com.yanny.awi.emi.compatibility;

import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipeCategory;

import net.minecraft.resources.ResourceLocation;

/** AWI's own EMI plugin: its world-info tabs. */
public class EmiCompatibility implements EmiPlugin {
    @Override
    public void register(EmiRegistry registry) {
        registry.addCategory(new RecipeCategory(ResourceLocation.fromNamespaceAndPath("awi", "overworld")));
    }

    public static class RecipeCategory extends EmiRecipeCategory {
        public RecipeCategory(ResourceLocation id) {
            super(id);
        }
    }
}
