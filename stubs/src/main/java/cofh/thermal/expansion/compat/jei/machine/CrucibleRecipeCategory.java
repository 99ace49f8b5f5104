// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.expansion.compat.jei.machine;

import cofh.thermal.core.util.recipes.machine.CrucibleRecipe;
import cofh.thermal.lib.compat.jei.ThermalRecipeCategory;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public class CrucibleRecipeCategory extends ThermalRecipeCategory<RecipeHolder<CrucibleRecipe>> {
    public CrucibleRecipeCategory(IGuiHelper guiHelper, ItemStack icon, RecipeType<RecipeHolder<CrucibleRecipe>> type) {
        super(guiHelper, icon, type, "crucible");
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<CrucibleRecipe> recipe, IFocusGroup focuses) {
        layout(builder, recipe.value());
    }
}
