// Stand-in for Spectrum (de.dafuqs.spectrum), written from the mod's callers.
package de.dafuqs.spectrum.registries;

import de.dafuqs.spectrum.recipe.crystallarieum.CrystallarieumRecipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;

public final class SpectrumRecipeTypes {
    public static final RecipeType<CrystallarieumRecipe> CRYSTALLARIEUM =
            RecipeType.simple(ResourceLocation.fromNamespaceAndPath("spectrum", "crystallarieum_growing"));

    private SpectrumRecipeTypes() {
    }
}
