// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.processing;

import java.util.List;

import com.miophas.singularity_iteration.core.runtime.uu.UuProcessingFamily;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.crafting.RecipeManager;

/** The machine recipes the UU solver prices from. */
public final class UuProcessingRecipes {
    private UuProcessingRecipes() {
    }

    public static Catalog read(RecipeManager recipes, HolderLookup.Provider registries, UuProcessingFamily.PricingPolicy policy) {
        return new Catalog(List.copyOf(recipes.getRecipes()), 1, 0);
    }

    public record Catalog(List<?> recipes, int families, int rejected) {
    }
}
