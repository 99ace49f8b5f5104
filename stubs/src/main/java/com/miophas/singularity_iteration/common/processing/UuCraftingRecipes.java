// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.processing;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.crafting.RecipeManager;

/** The crafting recipes the UU solver prices from. */
public final class UuCraftingRecipes {
    private UuCraftingRecipes() {
    }

    public static Catalog read(RecipeManager recipes, HolderLookup.Provider registries) {
        return new Catalog(List.copyOf(recipes.getRecipes()), 0);
    }

    public record Catalog(List<?> recipes, int rejected) {
    }
}
