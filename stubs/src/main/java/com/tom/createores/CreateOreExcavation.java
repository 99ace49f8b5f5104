// Stand-in for Create Ore Excavation (com.tom.createores), written from the mod's callers.
package com.tom.createores;

import com.tom.createores.components.OreVeinAtlasDataComponent;
import com.tom.createores.recipe.VeinRecipe;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

public class CreateOreExcavation {
    public static final RecipeTypeGroup<VeinRecipe> VEIN_RECIPES =
            new RecipeTypeGroup<>(RecipeType.simple(ResourceLocation.fromNamespaceAndPath("createoreexcavation", "vein")));
    public static final DataComponentType<OreVeinAtlasDataComponent> ORE_VEIN_ATLAS_DATA_COMPONENT =
            new DataComponentType<>("createoreexcavation:ore_vein_atlas_data");

    /** A recipe type of the mod. */
    public static final class RecipeTypeGroup<T extends Recipe<?>> {
        private final RecipeType<T> recipeType;

        public RecipeTypeGroup(RecipeType<T> recipeType) {
            this.recipeType = recipeType;
        }

        public RecipeType<T> getRecipeType() {
            return recipeType;
        }
    }
}
