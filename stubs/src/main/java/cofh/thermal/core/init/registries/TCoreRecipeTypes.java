// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.core.init.registries;

import java.util.function.Supplier;

import cofh.thermal.core.util.recipes.machine.ChillerRecipe;
import cofh.thermal.core.util.recipes.machine.CrucibleRecipe;
import cofh.thermal.core.util.recipes.machine.CrystallizerRecipe;
import cofh.thermal.core.util.recipes.machine.RefineryRecipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * The four machine recipe types are built here and never registered, unlike Thermal, which puts
 * its recipe types in the game's registry.
 */
public final class TCoreRecipeTypes {
    private static final RecipeType<ChillerRecipe> CHILLER = RecipeType.simple(ResourceLocation.fromNamespaceAndPath("thermal", "chiller"));
    private static final RecipeType<CrucibleRecipe> CRUCIBLE = RecipeType.simple(ResourceLocation.fromNamespaceAndPath("thermal", "crucible"));
    private static final RecipeType<RefineryRecipe> REFINERY = RecipeType.simple(ResourceLocation.fromNamespaceAndPath("thermal", "refinery"));
    private static final RecipeType<CrystallizerRecipe> CRYSTALLIZER =
            RecipeType.simple(ResourceLocation.fromNamespaceAndPath("thermal", "crystallizer"));

    public static final Supplier<RecipeType<ChillerRecipe>> CHILLER_RECIPE = () -> CHILLER;
    public static final Supplier<RecipeType<CrucibleRecipe>> CRUCIBLE_RECIPE = () -> CRUCIBLE;
    public static final Supplier<RecipeType<RefineryRecipe>> REFINERY_RECIPE = () -> REFINERY;
    public static final Supplier<RecipeType<CrystallizerRecipe>> CRYSTALLIZER_RECIPE = () -> CRYSTALLIZER;

    private TCoreRecipeTypes() {
    }
}
