// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.recipe.generic;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;

public final class ElectrolyzerRecipes {
    private static final RecipeType<ElectrolyzerRecipe> TYPE = RecipeType.simple(ResourceLocation.fromNamespaceAndPath("mio_icif", "electrolyzer"));
    public static final Supplier<RecipeType<ElectrolyzerRecipe>> ELECTROLYZER_TYPE = () -> TYPE;

    private ElectrolyzerRecipes() {
    }
}
