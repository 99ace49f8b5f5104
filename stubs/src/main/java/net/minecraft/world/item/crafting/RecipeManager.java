// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The loaded recipes, by type, in load order. */
public class RecipeManager {
    private Map<RecipeType<?>, List<RecipeHolder<?>>> byType = Map.of();

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        Map<RecipeType<?>, List<RecipeHolder<?>>> next = new LinkedHashMap<>();
        for (RecipeHolder<?> holder : recipes) {
            next.computeIfAbsent(holder.value().getType(), type -> new ArrayList<>()).add(holder);
        }
        byType = next;
    }

    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> recipes = new ArrayList<>();
        for (RecipeHolder<?> holder : byType.getOrDefault(type, List.of())) {
            recipes.add((RecipeHolder<T>) holder);
        }
        return recipes;
    }
}
