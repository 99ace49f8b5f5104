// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    RecipeType<?> getType();

    /**
     * These are stub fallbacks; in the game matches, assemble, getResultItem and getSerializer are
     * abstract.
     */
    default boolean matches(T input, Level level) {
        return false;
    }

    default ItemStack assemble(T input, HolderLookup.Provider registries) {
        return getResultItem(registries).copy();
    }

    default boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    default ItemStack getResultItem(HolderLookup.Provider registries) {
        return ItemStack.EMPTY;
    }

    default RecipeSerializer<?> getSerializer() {
        return null;
    }

    default NonNullList<Ingredient> getIngredients() {
        return NonNullList.create();
    }

    default boolean isSpecial() {
        return false;
    }
}
