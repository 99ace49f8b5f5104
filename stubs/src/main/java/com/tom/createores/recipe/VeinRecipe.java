// Stand-in for Create Ore Excavation (com.tom.createores), written from the mod's callers.
package com.tom.createores.recipe;

import com.tom.createores.CreateOreExcavation;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;

/** A kind of ore vein and how the world spreads it. */
public class VeinRecipe implements Recipe<RecipeInput> {
    private final Component name;
    private final RandomSpreadStructurePlacement placement;

    public VeinRecipe(Component name, RandomSpreadStructurePlacement placement) {
        this.name = name;
        this.placement = placement;
    }

    public Component getName() {
        return name;
    }

    public RandomSpreadStructurePlacement getPlacement() {
        return placement;
    }

    @Override
    public RecipeType<?> getType() {
        return CreateOreExcavation.VEIN_RECIPES.getRecipeType();
    }
}
