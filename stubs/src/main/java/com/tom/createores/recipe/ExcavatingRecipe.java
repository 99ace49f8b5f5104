// Stand-in for Create Ore Excavation (com.tom.createores), written from the mod's callers.
package com.tom.createores.recipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;

/** What a drill or extractor makes from a vein, and in how many ticks. */
public class ExcavatingRecipe implements Recipe<RecipeInput> {
    public static final RecipeType<ExcavatingRecipe> TYPE =
            RecipeType.simple(ResourceLocation.fromNamespaceAndPath("createoreexcavation", "drilling"));

    private final int ticks;

    public ExcavatingRecipe(int ticks) {
        this.ticks = ticks;
    }

    public int getTicks() {
        return ticks;
    }

    @Override
    public RecipeType<?> getType() {
        return TYPE;
    }
}
