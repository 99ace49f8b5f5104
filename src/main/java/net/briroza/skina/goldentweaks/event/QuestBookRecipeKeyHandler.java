package net.briroza.skina.goldentweaks.event;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.config.EmiConfig;
import dev.emi.emi.runtime.EmiHistory;
import dev.ftb.mods.ftblibrary.ui.IScreenWrapper;
import dev.ftb.mods.ftblibrary.util.client.PositionedIngredient;

import net.briroza.skina.goldentweaks.compat.ftbquests.client.GTQuestImageHover;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Makes the EMI view-recipes/view-uses keys work for an item or fluid hovered inside an FTB
 * Library screen (such as the FTB Quests book), where the hovered ingredient is reachable through
 * {@code IScreenWrapper.getGui()}.
 */
public final class QuestBookRecipeKeyHandler {

    private QuestBookRecipeKeyHandler() {
    }

    @SubscribeEvent
    public static void onKeyPressed(ScreenEvent.KeyPressed.Pre event) {
        // Both EMI and FTB Quests must be present, since this handler calls into both of their
        // APIs.
        if (!ModList.get().isLoaded("emi") || !ModList.get().isLoaded("ftbquests")) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (!(minecraft.screen instanceof IScreenWrapper wrapper)) {
            return;
        }

        // Only item and fluid stacks are handled; anything else leaves the key untouched.
        Object ingredient = wrapper.getGui().getIngredientUnderMouse()
                .map(PositionedIngredient::ingredient)
                .orElse(null);
        EmiStack stack = toEmiStack(ingredient);
        if (stack == null) {
            return;
        }

        // Captured before opening EMI so the old screen can be compared with and pushed to history
        // afterwards.
        Screen before = minecraft.screen;
        final boolean handled;
        // Either key binding may be null before EMI config loads; a null binding is treated as not
        // pressed. View-recipes wins if both match the same key.
        if (EmiConfig.viewRecipes != null && EmiConfig.viewRecipes.matchesKey(event.getKeyCode(), event.getScanCode())) {
            open(GTQuestImageHover.recipeIdFor(ingredient), stack, /* recipes = */ true);
            handled = true;
        } else if (EmiConfig.viewUses != null && EmiConfig.viewUses.matchesKey(event.getKeyCode(), event.getScanCode())) {
            open(GTQuestImageHover.usesIdFor(ingredient), stack, /* recipes = */ false);
            handled = true;
        } else {
            handled = false;
        }
        if (!handled) {
            return;
        }

        // Cancelled so the screen does not also handle the key once EMI has been opened for it.
        event.setCanceled(true);

        // Record the previous screen in EMI's history only when a new screen was actually opened,
        // so going back from EMI returns to it.
        if (before != null && minecraft.screen != before) {
            EmiHistory.push(before);
        }
    }

    /**
     * Opens the recipe bound to {@code boundRecipeId} if it exists; otherwise shows EMI's recipes
     * or uses for {@code stack}.
     */
    private static void open(String boundRecipeId, EmiStack stack, boolean recipes) {
        // A recipe bound to the ingredient takes priority over EMI's generic recipe or use list.
        EmiRecipe bound = findRecipe(boundRecipeId);
        if (bound != null) {
            EmiApi.displayRecipe(bound);
        } else if (recipes) {
            EmiApi.displayRecipes(stack);
        } else {
            EmiApi.displayUses(stack);
        }
    }

    /** Resolves an {@code EmiRecipe.getId()} string (as returned by
     *  {@link GTQuestImageHover#recipeIdFor}) back to its registered recipe, or null if no such
     *  recipe was found or the id is missing or unparseable. */
    private static EmiRecipe findRecipe(String boundRecipeId) {
        if (boundRecipeId == null || boundRecipeId.isEmpty()) {
            return null;
        }
        ResourceLocation id = ResourceLocation.tryParse(boundRecipeId);
        // Yields null when EMI's recipe manager has no recipe with this id, which falls back to
        // the stack view.
        return id == null ? null : EmiApi.getRecipeManager().getRecipe(id);
    }

    private static EmiStack toEmiStack(Object ingredient) {
        // Empty stacks are rejected so the key is not consumed when nothing real is hovered.
        if (ingredient instanceof ItemStack item && !item.isEmpty()) {
            return EmiStack.of(item);
        }
        if (ingredient instanceof FluidStack fluid && !fluid.isEmpty()) {
            // Keeps the fluid amount on the EMI stack.
            return EmiStack.of(fluid.getFluid(), fluid.getAmount());
        }
        return null;
    }
}
