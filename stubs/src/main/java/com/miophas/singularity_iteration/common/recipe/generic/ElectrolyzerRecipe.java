// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.recipe.generic;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;

public class ElectrolyzerRecipe implements Recipe<RecipeInput> {
    private final String group;
    private final Ingredient ingredient;
    private final ItemStack result;
    private final int processingTime;
    private final long energyPerTick;

    public ElectrolyzerRecipe(String group, Ingredient ingredient, ItemStack result, int processingTime, long energyPerTick) {
        this.group = group;
        this.ingredient = ingredient;
        this.result = result;
        this.processingTime = processingTime;
        this.energyPerTick = energyPerTick;
    }

    public String getGroup() {
        return group;
    }

    public Ingredient getIngredient() {
        return ingredient;
    }

    public ItemStack getResult() {
        return result;
    }

    public int getProcessingTime() {
        return processingTime;
    }

    public long getEnergyPerTick() {
        return energyPerTick;
    }

    @Override
    public RecipeType<?> getType() {
        return ElectrolyzerRecipes.ELECTROLYZER_TYPE.get();
    }
}
