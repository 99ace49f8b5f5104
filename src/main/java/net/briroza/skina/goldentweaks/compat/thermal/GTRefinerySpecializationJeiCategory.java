/*
 * Reuses Thermal's refinery JEI layout under a different recipe type, icon and title, so that one
 * category instance can be made for each refinery specialization. The base class draws the
 * recipes; this subclass changes only the title and which recipes it accepts.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import cofh.thermal.core.util.recipes.machine.RefineryRecipe;
import cofh.thermal.expansion.compat.jei.machine.RefineryRecipeCategory;

import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

final class GTRefinerySpecializationJeiCategory extends RefineryRecipeCategory {

    private final Component title;

    private GTRefinerySpecializationJeiCategory(IGuiHelper guiHelper, RecipeType<RecipeHolder<RefineryRecipe>> recipeType,
                                                ItemStack icon, Component title) {
        // The base constructor takes the icon before the recipe type, unlike this class's own
        // parameter order.
        super(guiHelper, icon, recipeType);
        this.title = title;
    }

    static void register(IRecipeCategoryRegistration registration, RecipeType<RecipeHolder<RefineryRecipe>> recipeType,
                         ItemStack icon, Component title) {
        // Each call adds one category, so calling it again with the same type registers a
        // duplicate.
        registration.addRecipeCategories(new IRecipeCategory[]{new GTRefinerySpecializationJeiCategory(
                registration.getJeiHelpers().getGuiHelper(), recipeType, icon, title)});
    }

    @Override
    public Component getTitle() {
        return title;
    }

    @Override
    public boolean isHandled(RecipeHolder<RefineryRecipe> recipe) {
        // Accepts any non-null holder, so every recipe added under this category's type is shown.
        return recipe != null;
    }
}
