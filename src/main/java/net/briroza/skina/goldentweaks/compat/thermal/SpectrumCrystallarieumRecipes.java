/*
 * Holds an immutable list of every Spectrum crystallarieum recipe taken from a RecipeManager and
 * answers seed, fluid and seed-plus-fluid lookups against it. refresh replaces the whole list in
 * one volatile write, so concurrent readers see either the old snapshot or the new one, never a
 * partly built list. Until refresh first runs the list is empty, so every lookup fails.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import de.dafuqs.spectrum.recipe.crystallarieum.CrystallarieumRecipe;
import de.dafuqs.spectrum.registries.SpectrumRecipeTypes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Snapshot of Spectrum's crystallarieum recipes, replaced whenever {@link #refresh} is called.
 */
public final class SpectrumCrystallarieumRecipes {
    private static volatile List<CrystallarieumRecipe> recipes = List.of();

    private SpectrumCrystallarieumRecipes() {}

    public static List<CrystallarieumRecipe> snapshot(RecipeManager manager) {
        List<CrystallarieumRecipe> out = new ArrayList<>();
        for (RecipeHolder<CrystallarieumRecipe> holder : manager.getAllRecipesFor(SpectrumRecipeTypes.CRYSTALLARIEUM)) {
            out.add(holder.value());
        }
        return List.copyOf(out);
    }

    public static void refresh(RecipeManager manager) {
        recipes = snapshot(manager);
    }

    public static List<CrystallarieumRecipe> all() {
        return recipes;
    }

    /**
     * An empty stack is rejected up front; find has no such check and tests whatever it is given.
     */
    public static boolean isSeed(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (CrystallarieumRecipe recipe : recipes) {
            if (recipe.getIngredientStack().test(stack)) return true;
        }
        return false;
    }

    public static boolean isFluid(FluidStack fluid) {
        if (fluid.isEmpty()) return false;
        for (CrystallarieumRecipe recipe : recipes) {
            if (recipe.getFluid().test(fluid)) return true;
        }
        return false;
    }

    /**
     * Returns the first recipe in the manager's order whose seed and fluid both match, or null
     * when none does.
     */
    public static CrystallarieumRecipe find(ItemStack seed, FluidStack fluid) {
        for (CrystallarieumRecipe recipe : recipes) {
            if (recipe.getIngredientStack().test(seed) && recipe.getFluid().test(fluid)) return recipe;
        }
        return null;
    }
}
