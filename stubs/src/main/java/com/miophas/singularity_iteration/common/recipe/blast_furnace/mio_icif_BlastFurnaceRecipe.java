// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.recipe.blast_furnace;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;

public class mio_icif_BlastFurnaceRecipe implements Recipe<RecipeInput> {
    public static final RecipeType<mio_icif_BlastFurnaceRecipe> TYPE = RecipeType.simple(ResourceLocation.fromNamespaceAndPath("mio_icif", "blast_furnace"));

    private final int duration;

    public mio_icif_BlastFurnaceRecipe(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public RecipeType<?> getType() {
        return TYPE;
    }
}
