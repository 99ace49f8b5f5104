// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.processing;

import com.miophas.singularity_iteration.core.runtime.uu.UuProcessingFamily;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.crafting.RecipeManager;

/** Rebuilds the UU prices on each data reload. */
public final class UuPricingLifecycle {
    private static int solverInputs;

    private UuPricingLifecycle() {
    }

    public static void rebuild(RecipeManager recipes, HolderLookup.Provider registries) {
        UuCraftingRecipes.Catalog crafting = UuCraftingRecipes.read(recipes, registries);
        UuProcessingRecipes.Catalog processing = UuProcessingRecipes.read(recipes, registries, UuProcessingFamily.PricingPolicy.SOLVED);
        solverInputs = crafting.recipes().size() + processing.recipes().size();
    }

    /** How many recipes the last rebuild handed to the solver. */
    public static int solverInputs() {
        return solverInputs;
    }
}
