/*
 * Gives JEI a derived view of Thermal chiller recipes. Each recipe with a fluid input that
 * RefineryRecipeWrapper counts as concentrated is copied with a quarter of the energy and doubled
 * outputs, then listed under its own recipe type. JEI calls the hooks in order: categories (on the
 * client only), then recipes taken from the client level's recipe manager, then catalysts. Every
 * hook returns early unless both Thermal mods are loaded, so nothing is registered without them.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import cofh.lib.common.fluid.FluidIngredient;
import cofh.thermal.core.init.registries.TCoreRecipeTypes;
import cofh.thermal.core.util.recipes.machine.ChillerRecipe;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class GTChillerSpecializationJeiPlugin implements IModPlugin {

    /**
     * Shared with the category class, which hands it to the Thermal base. Recipes and catalysts
     * are registered against this same type, so all three stay linked.
     */
    static final RecipeType<RecipeHolder<ChillerRecipe>> TYPE =
            RecipeType.createRecipeHolderType(
                    ResourceLocation.fromNamespaceAndPath("goldentweaks", "chiller_specialization"));

    private static final String MACHINE_ID = "thermal:machine_chiller";
    private static final float ENERGY_SCALE = 0.25F;
    private static final int OUTPUT_SCALE = 2;

    @Override
    public @NotNull ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath("goldentweaks_jei", "chiller_specialization");
    }

    @Override
    public void registerCategories(@NotNull IRecipeCategoryRegistration registration) {
        // Only the category needs the client distribution check; the recipe and catalyst hooks
        // below check only for the mods.
        if (!present() || !FMLEnvironment.dist.isClient()) return;
        GTChillerSpecializationJeiCategory.register(registration);
    }

    @Override
    public void registerRecipes(@NotNull IRecipeRegistration registration) {
        if (!present()) return;
        registration.addRecipes(TYPE, displayRecipes());
    }

    @Override
    public void registerRecipeCatalysts(@NotNull IRecipeCatalystRegistration registration) {
        if (!present()) return;
        // The augment is always a catalyst. The chiller machine item is added only if that id
        // resolves in the item registry, so a missing block is skipped instead of failing.
        registration.addRecipeCatalyst(new ItemStack(GTThermalFantasyItems.RARE_METAL_CRYSTALLIZATION_AUGMENT.get()), TYPE);
        BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(MACHINE_ID))
                .ifPresent(item -> registration.addRecipeCatalyst(new ItemStack(item), TYPE));
    }

    /**
     * Returns an EMPTY stack, never null, for recipes without a concentrated fluid input.
     */
    static ItemStack augmentFor(ChillerRecipe recipe) {
        return isConcentratedMetal(recipe) ? new ItemStack(GTThermalFantasyItems.RARE_METAL_CRYSTALLIZATION_AUGMENT.get()) : ItemStack.EMPTY;
    }

    private static List<RecipeHolder<ChillerRecipe>> displayRecipes() {
        RecipeManager manager = recipeManager();
        // If no client level is loaded, no recipe manager exists and the category gets an empty
        // list.
        if (manager == null) return List.of();

        List<RecipeHolder<ChillerRecipe>> recipes = new ArrayList<>();
        for (RecipeHolder<ChillerRecipe> holder : manager.getAllRecipesFor(TCoreRecipeTypes.CHILLER_RECIPE.get())) {
            if (!isConcentratedMetal(holder.value())) continue;

            // Each copy gets a new id that embeds the source namespace and path, so ids stay
            // unique per source recipe. For example, thermal:chiller/x becomes
            // goldentweaks:chiller_specialization/thermal/chiller/x.
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("goldentweaks",
                    "chiller_specialization/" + holder.id().getNamespace() + "/" + holder.id().getPath());
            recipes.add(new RecipeHolder<>(id, scale(holder.value())));
        }
        return recipes;
    }

    /**
     * Returns true as soon as any fluid accepted by any input ingredient counts as concentrated. A
     * recipe with no fluid inputs gives false.
     */
    private static boolean isConcentratedMetal(ChillerRecipe recipe) {
        for (FluidIngredient ingredient : recipe.getInputFluids()) {
            for (FluidStack stack : ingredient.getFluids()) {
                if (RefineryRecipeWrapper.isConcentratedFluid(stack)) return true;
            }
        }
        return false;
    }

    private static ChillerRecipe scale(ChillerRecipe recipe) {
        // Energy is scaled and rounded but never falls below 1. For example, 4000 × 0.25 gives
        // 1000, while 2 × 0.25 = 0.5 rounds to 1 and 1 × 0.25 rounds to 0, which is then raised to
        // 1.
        int energy = Math.max(1, Math.round(recipe.getEnergy() * ENERGY_SCALE));

        List<ItemStack> outputItems = new ArrayList<>(recipe.getOutputItems().size());
        for (ItemStack stack : recipe.getOutputItems()) {
            // Outputs are new copies with twice the count, so the source recipe's stacks keep
            // their own sizes; 3 items become 6.
            outputItems.add(stack.copyWithCount(stack.getCount() * OUTPUT_SCALE));
        }

        List<FluidStack> outputFluids = new ArrayList<>(recipe.getOutputFluids().size());
        for (FluidStack stack : recipe.getOutputFluids()) {
            // Fluid amounts double the same way, e.g. 250 mB becomes 500 mB.
            outputFluids.add(stack.copyWithAmount(stack.getAmount() * OUTPUT_SCALE));
        }

        // XP, inputs and output chances are reused as they are, so only energy and output
        // quantities differ from the source recipe.
        return new ChillerRecipe(energy, recipe.getXp(), recipe.getInputItems(), recipe.getInputFluids(),
                outputItems, recipe.getOutputItemChances(), outputFluids);
    }

    /**
     * Returns null when there is no client level; displayRecipes checks for that before using the
     * result.
     */
    private static RecipeManager recipeManager() {
        ClientLevel level = Minecraft.getInstance().level;
        return level == null ? null : level.getRecipeManager();
    }

    private static boolean present() {
        return ModList.get().isLoaded("thermal")
                && ModList.get().isLoaded("thermal_expansion");
    }

}
