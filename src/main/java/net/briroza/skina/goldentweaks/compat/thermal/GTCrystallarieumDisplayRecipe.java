/*
 * Flattens a Spectrum crystallarieum recipe into the values the JEI category draws: the seed
 * ingredient, one fluid at a fixed amount, the additive ingredients, and the last growth stage's
 * block as the result item. A missing fluid or empty stage list becomes an empty stack, never
 * null. GTCrystallarieumJeiCategory checks for that before adding slots.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import de.dafuqs.spectrum.recipe.crystallarieum.CrystallarieumAdditive;
import de.dafuqs.spectrum.recipe.crystallarieum.CrystallarieumRecipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Display-only recipe for the JEI Crystallarieum category, extracted from a
 * Spectrum {@link CrystallarieumRecipe}.
 */
public record GTCrystallarieumDisplayRecipe(Ingredient seed, FluidStack fluid, List<Ingredient> additives,
                                           ItemStack result) {

    /** Fluid amount shown for the recipe's fluid input. */
    public static final int FLUID_AMOUNT = 1000;

    /** Maximum number of additive slots shown. */
    public static final int MAX_ADDITIVES = 3;

    /**
     * Additives keep their source order and are stored in an unmodifiable List.copyOf. All of them
     * are kept here, and the category decides how many to show.
     */
    public static GTCrystallarieumDisplayRecipe of(CrystallarieumRecipe recipe) {
        List<Ingredient> additives = new ArrayList<>();
        for (CrystallarieumAdditive additive : recipe.getAdditives()) {
            additives.add(additive.ingredient());
        }
        return new GTCrystallarieumDisplayRecipe(
                recipe.getIngredientStack(),
                fluidOf(recipe),
                List.copyOf(additives),
                resultOf(recipe)
        );
    }

    private static FluidStack fluidOf(CrystallarieumRecipe recipe) {
        FluidStack[] stacks = recipe.getFluid().getStacks();
        // Only the first accepted fluid is used, resized to FLUID_AMOUNT whatever the recipe asks
        // for. An ingredient with no stacks gives FluidStack.EMPTY.
        return stacks.length == 0 ? FluidStack.EMPTY : stacks[0].copyWithAmount(FLUID_AMOUNT);
    }

    private static ItemStack resultOf(CrystallarieumRecipe recipe) {
        List<BlockState> stages = recipe.getGrowthStages();
        // The final growth stage stands for the output. With stages A, B and C, the result is an
        // item of C's block; with no stages it is EMPTY.
        return stages.isEmpty() ? ItemStack.EMPTY : new ItemStack(stages.getLast().getBlock());
    }

}
