// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The mod's recipes write every method; the plain answers below serve stand-in recipes that name only their type. */
public interface Recipe<T> {
    default boolean matches(T input, Level level) {
        return false;
    }

    default ItemStack assemble(T input, HolderLookup.Provider registries) {
        return ItemStack.EMPTY;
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

    RecipeType<?> getType();

    default NonNullList<Ingredient> getIngredients() {
        return NonNullList.create();
    }

    default boolean isSpecial() {
        return false;
    }
}
