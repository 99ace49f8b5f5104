// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.recipe;

import net.minecraft.resources.ResourceLocation;

public final class VanillaEmiRecipeCategories {
    public static final EmiRecipeCategory CRAFTING = new EmiRecipeCategory(ResourceLocation.withDefaultNamespace("crafting"), null);

    private VanillaEmiRecipeCategories() {
    }
}
