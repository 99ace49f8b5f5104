// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/** The recipes by id, in load order; the client's copy is refilled by replaceRecipes when the server sends its recipes. */
public class RecipeManager {
    private Map<ResourceLocation, RecipeHolder<?>> byName = new LinkedHashMap<>();

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        Map<ResourceLocation, RecipeHolder<?>> replaced = new LinkedHashMap<>();
        for (RecipeHolder<?> recipe : recipes) {
            replaced.put(recipe.id(), recipe);
        }
        this.byName = replaced;
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return byName.values();
    }

    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> recipes = new ArrayList<>();
        for (RecipeHolder<?> holder : byName.values()) {
            if (holder.value() instanceof Recipe<?> recipe && recipe.getType() == type) {
                recipes.add((RecipeHolder<T>) holder);
            }
        }
        return recipes;
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(byName.get(id));
    }

    /** The first recipe of the type that matches the input. */
    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return getAllRecipesFor(type).stream().filter(holder -> holder.value().matches(input, level)).findFirst();
    }
}
