// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api;

import java.util.function.Function;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.widget.Bounds;

import net.minecraft.client.gui.screens.Screen;
import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface EmiRegistry {
    void addCategory(EmiRecipeCategory category);

    void addWorkstation(EmiRecipeCategory category, EmiIngredient workstation);

    void addRecipe(EmiRecipe recipe);

    /** The recipes the client has. */
    net.minecraft.world.item.crafting.RecipeManager getRecipeManager();

    <T extends net.minecraft.client.gui.screens.Screen> void addScreenBoundsProvider(Class<T> clazz, EmiScreenBoundsProvider<T> provider);

    /** Bounds a screen occupies, so EMI's panels keep clear of them; null for none. */
    void addGenericScreenBoundsProvider(Function<Screen, Bounds> provider);

    void addGenericStackProvider(EmiStackProvider<Screen> provider);

    /** Areas of screens of the class that EMI's panels must keep clear of. */
    <T extends Screen> void addExclusionArea(Class<T> clazz, EmiExclusionArea<T> area);

    <T extends AbstractContainerMenu> void addRecipeHandler(MenuType<T> type, EmiRecipeHandler<T> handler);
}
