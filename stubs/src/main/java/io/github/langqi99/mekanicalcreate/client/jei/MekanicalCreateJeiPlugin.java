// Stand-in for Mekanical Create (io.github.langqi99.mekanicalcreate), written from the mod's callers.
package io.github.langqi99.mekanicalcreate.client.jei;

import java.util.List;

import io.github.langqi99.mekanicalcreate.content.SimulationRecipeResolver;
import io.github.langqi99.mekanicalcreate.content.SimulationRecipeResolver.DisplayRecipe;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;

/** Mekanical Create's JEI plugin; it registers the display recipes with and without fluid processing. */
public class MekanicalCreateJeiPlugin {
    public List<DisplayRecipe> fluidRecipes = List.of();
    public List<DisplayRecipe> itemRecipes = List.of();

    public void registerRecipes() {
        Level level = Minecraft.getInstance().level;
        fluidRecipes = SimulationRecipeResolver.getDisplayRecipes(level, true);
        itemRecipes = SimulationRecipeResolver.getDisplayRecipes(level, false);
    }
}
