// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.resources.ResourceLocation;

/** The recipes of the last reload and EMI's lookups over them. */
public class EmiRecipes {
    public static List<EmiRecipeCategory> categories = List.of();
    public static Map<ResourceLocation, EmiRecipe> byId = Map.of();
    /** By what the recipes make (the stack's key). */
    public static Map<Object, List<EmiRecipe>> byOutput = Map.of();
    /** A category's workstations, each to the category's recipes. */
    public static Map<EmiIngredient, List<EmiRecipe>> byWorkstation = Map.of();

    /** Builds the lookups from what the plugins registered at the last reload. */
    public static void bake() {
        StandInEmiPlugins registry = StandInEmiPlugins.loaded;
        Map<ResourceLocation, EmiRecipe> ids = new HashMap<>();
        Map<Object, List<EmiRecipe>> outputs = new HashMap<>();
        Map<EmiRecipeCategory, List<EmiRecipe>> byCategory = new LinkedHashMap<>();
        for (EmiRecipe recipe : registry.recipes) {
            if (recipe.getId() != null) {
                ids.put(recipe.getId(), recipe);
            }
            for (EmiStack output : recipe.getOutputs()) {
                outputs.computeIfAbsent(output.getKey(), key -> new ArrayList<>()).add(recipe);
            }
            byCategory.computeIfAbsent(recipe.getCategory(), key -> new ArrayList<>()).add(recipe);
        }
        Map<EmiIngredient, List<EmiRecipe>> workstations = new HashMap<>();
        registry.workstations.forEach((category, stations) -> stations.forEach(
                station -> workstations.put(station, new ArrayList<>(byCategory.getOrDefault(category, List.of())))));
        categories = List.copyOf(registry.categories);
        byId = ids;
        byOutput = outputs;
        byWorkstation = workstations;
    }
}
