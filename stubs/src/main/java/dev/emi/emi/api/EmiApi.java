// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.stack.EmiStackInteraction;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.recipe.EmiRecipeManager;
import dev.emi.emi.screen.RecipeScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public final class EmiApi {
    private static volatile EmiIngredient hoveredStack = EmiStack.EMPTY;

    private EmiApi() {
    }

    /** What the host's screens report as being under the mouse. */
    public static void setHoveredStack(EmiIngredient stack) {
        hoveredStack = stack == null ? EmiStack.EMPTY : stack;
    }

    public static EmiStackInteraction getHoveredStack(boolean includeStandard) {
        return new EmiStackInteraction(hoveredStack);
    }

    private static final EmiRecipeManager RECIPE_MANAGER = new EmiRecipeManager();

    public static EmiRecipeManager getRecipeManager() {
        return RECIPE_MANAGER;
    }

    /** The container screen open now, or null. */
    public static AbstractContainerScreen<?> getHandledScreen() {
        return Minecraft.getInstance().screen instanceof AbstractContainerScreen<?> screen ? screen : null;
    }

    /** Opens the recipes that make the stack, by category. */
    public static void displayRecipes(EmiIngredient stack) {
        display(stack, true);
    }

    /** Opens the recipes that use the stack, by category. */
    public static void displayUses(EmiIngredient stack) {
        display(stack, false);
    }

    private static void display(EmiIngredient stack, boolean byOutput) {
        Map<EmiRecipeCategory, List<EmiRecipe>> pages = new LinkedHashMap<>();
        for (EmiStack each : stack.getEmiStacks()) {
            for (EmiRecipe recipe : byOutput ? RECIPE_MANAGER.getRecipesByOutput(each) : RECIPE_MANAGER.getRecipesByInput(each)) {
                pages.computeIfAbsent(recipe.getCategory(), category -> new ArrayList<>()).add(recipe);
            }
        }
        if (!pages.isEmpty()) {
            Minecraft.getInstance().setScreen(new RecipeScreen(getHandledScreen(), pages));
        }
    }

    /** Opens the recipe screen on the one recipe. */
    public static void displayRecipe(EmiRecipe recipe) {
        Minecraft.getInstance().setScreen(new RecipeScreen(getHandledScreen(), Map.of(recipe.getCategory(), List.of(recipe))));
    }
}
