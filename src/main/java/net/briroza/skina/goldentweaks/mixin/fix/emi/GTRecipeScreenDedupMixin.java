/*
 * Runs at the start of RecipeScreen.init and passes each category's list through
 * goldentweaks$dedup. The results go into a LinkedHashMap, which keeps the original category
 * order. The shadowed map is reassigned only when at least one category lost an entry.
 */
package net.briroza.skina.goldentweaks.mixin.fix.emi;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.screen.RecipeScreen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drops duplicate recipes (same id) from each category's list when the recipe
 * screen initialises, keeping the first occurrence. Recipes without an id are
 * only dropped when the same instance appears again.
 */
@Mixin(value = RecipeScreen.class, remap = false)
public abstract class GTRecipeScreenDedupMixin {

    @Shadow
    private Map<EmiRecipeCategory, List<EmiRecipe>> recipes;

    @Inject(method = "init", at = @At("HEAD"))
    private void goldentweaks$dedupRecipes(CallbackInfo ci) {
        if (recipes == null || recipes.isEmpty()) {
            return;
        }
        // Results go into a new map instead of editing lists in place, so the existing map and its
        // lists are never mutated.
        Map<EmiRecipeCategory, List<EmiRecipe>> deduped = new LinkedHashMap<>(recipes.size());
        boolean changed = false;
        for (Map.Entry<EmiRecipeCategory, List<EmiRecipe>> entry : recipes.entrySet()) {
            List<EmiRecipe> original = entry.getValue();
            List<EmiRecipe> kept = goldentweaks$dedup(original);
            deduped.put(entry.getKey(), kept);
            if (kept.size() != original.size()) {
                changed = true;
            }
        }
        // If no list shrank, the original map object stays assigned and the copy is discarded.
        if (changed) {
            recipes = deduped;
        }
    }

    @Unique
    private static List<EmiRecipe> goldentweaks$dedup(List<EmiRecipe> recipes) {
        List<EmiRecipe> kept = new ArrayList<>(recipes.size());
        Set<Object> seen = new HashSet<>(recipes.size());
        for (EmiRecipe recipe : recipes) {
            // Ids are matched by equals through the HashSet, and a recipe without an id is keyed
            // by itself. For example, [a with id x, b with id x, c with no id] keeps a and c.
            Object key = recipe.getId() == null ? recipe : recipe.getId();
            if (seen.add(key)) {
                kept.add(recipe);
            }
        }
        // The input list itself is returned when nothing was dropped, so unchanged categories keep
        // their original list object in the new map.
        return kept.size() == recipes.size() ? recipes : kept;
    }

}
