/*
 * Limits the packing machine's JEI recipe refresh to managers that GTRecipeViewerCompat says
 * support runtime changes. Each add, hide and unhide call in refreshRecipes is passed through as
 * is, or skipped when that check fails.
 */
package net.briroza.skina.goldentweaks.mixin.fix.createaerofreight;

import cn.blockforge.generated.createareofreight.jei.PackingMachineJeiPlugin;

import java.util.Collection;
import java.util.List;

import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;

import net.briroza.skina.goldentweaks.compat.createaerofreight.GTRecipeViewerCompat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = PackingMachineJeiPlugin.class, remap = false)
public abstract class PackingMachineJeiPluginMixin {
    @Redirect(method = "refreshRecipes", at = @At(value = "INVOKE", target = "Lmezz/jei/api/recipe/IRecipeManager;addRecipes(Lmezz/jei/api/recipe/RecipeType;Ljava/util/List;)V"))
    private <T> void gt$add(IRecipeManager manager, RecipeType<T> type, List<T> recipes) {
        // When the check fails, the recipes are simply not added; nothing is thrown or queued for
        // later.
        if (GTRecipeViewerCompat.supportsRuntimeChanges(manager)) manager.addRecipes(type, recipes);
    }

    @Redirect(method = "refreshRecipes", at = @At(value = "INVOKE", target = "Lmezz/jei/api/recipe/IRecipeManager;hideRecipes(Lmezz/jei/api/recipe/RecipeType;Ljava/util/Collection;)V"))
    private <T> void gt$hide(IRecipeManager manager, RecipeType<T> type, Collection<T> recipes) {
        // Skipped in the same way as adding, so the hidden state stays as it was when runtime
        // changes are not supported.
        if (GTRecipeViewerCompat.supportsRuntimeChanges(manager)) manager.hideRecipes(type, recipes);
    }

    @Redirect(method = "refreshRecipes", at = @At(value = "INVOKE", target = "Lmezz/jei/api/recipe/IRecipeManager;unhideRecipes(Lmezz/jei/api/recipe/RecipeType;Ljava/util/Collection;)V"))
    private <T> void gt$unhide(IRecipeManager manager, RecipeType<T> type, Collection<T> recipes) {
        if (GTRecipeViewerCompat.supportsRuntimeChanges(manager)) manager.unhideRecipes(type, recipes);
    }
}
