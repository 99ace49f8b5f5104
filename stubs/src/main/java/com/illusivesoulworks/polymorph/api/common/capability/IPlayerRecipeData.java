// Stand-in for Polymorph (com.illusivesoulworks.polymorph), written from the mod's callers.
package com.illusivesoulworks.polymorph.api.common.capability;

import net.minecraft.world.item.crafting.RecipeHolder;

public interface IPlayerRecipeData {
    RecipeHolder<?> getSelectedRecipe();

    void selectRecipe(RecipeHolder<?> recipe);
}
