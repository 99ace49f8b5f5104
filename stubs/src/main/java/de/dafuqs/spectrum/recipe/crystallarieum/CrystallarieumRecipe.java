// Stand-in for Spectrum (de.dafuqs.spectrum), written from the mod's callers.
package de.dafuqs.spectrum.recipe.crystallarieum;

import java.util.List;

import de.dafuqs.spectrum.registries.SpectrumRecipeTypes;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.crafting.FluidIngredient;

/** A seed in a fluid grows through its stages, each taking some seconds, into its result. */
public class CrystallarieumRecipe implements Recipe<RecipeInput> {
    private final Ingredient ingredientStack;
    private final FluidIngredient fluid;
    private final List<BlockState> growthStages;
    private final int secondsPerGrowthStage;
    private final boolean growsWithoutAdditive;
    private final List<CrystallarieumAdditive> additives;
    private final ItemStack result;

    public CrystallarieumRecipe(Ingredient ingredientStack, FluidIngredient fluid, List<BlockState> growthStages, int secondsPerGrowthStage,
                                boolean growsWithoutAdditive, List<CrystallarieumAdditive> additives, ItemStack result) {
        this.ingredientStack = ingredientStack;
        this.fluid = fluid;
        this.growthStages = growthStages;
        this.secondsPerGrowthStage = secondsPerGrowthStage;
        this.growsWithoutAdditive = growsWithoutAdditive;
        this.additives = additives;
        this.result = result;
    }

    public Ingredient getIngredientStack() {
        return ingredientStack;
    }

    public FluidIngredient getFluid() {
        return fluid;
    }

    public List<BlockState> getGrowthStages() {
        return growthStages;
    }

    public int getSecondsPerGrowthStage() {
        return secondsPerGrowthStage;
    }

    public boolean growsWithoutAdditive() {
        return growsWithoutAdditive;
    }

    public List<CrystallarieumAdditive> getAdditives() {
        return additives;
    }

    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public RecipeType<?> getType() {
        return SpectrumRecipeTypes.CRYSTALLARIEUM;
    }
}
