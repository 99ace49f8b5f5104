// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** The recipes by id; the client's copy is refilled by replaceRecipes when the server sends its recipes. */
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

    /** The recipes of a type, in load order. */
    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> java.util.List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        return byName.values().stream().filter(holder -> holder.value() instanceof Recipe<?> recipe && recipe.getType() == type)
                .map(holder -> (RecipeHolder<T>) holder).toList();
    }

    public java.util.Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
        return java.util.Optional.ofNullable(byName.get(id));
    }
}
