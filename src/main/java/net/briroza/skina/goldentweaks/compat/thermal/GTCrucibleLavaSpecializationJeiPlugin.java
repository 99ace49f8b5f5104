/*
 * Gives JEI a derived view of Thermal crucible recipes. Each recipe with an output fluid that
 * RefineryRecipeWrapper counts as lava is copied with a tenth of the energy and doubled outputs,
 * then shown under its own recipe type. JEI calls the hooks in order: categories (on the client
 * only), then recipes from the client level's recipe manager, then catalysts. Each hook returns
 * early unless both Thermal mods are loaded.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import cofh.thermal.core.init.registries.TCoreRecipeTypes;
import cofh.thermal.core.util.recipes.machine.CrucibleRecipe;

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
public class GTCrucibleLavaSpecializationJeiPlugin implements IModPlugin {

    /**
     * The category class passes this same type to its Thermal base, and recipes and catalysts are
     * registered under it, which links all three.
     */
    static final RecipeType<RecipeHolder<CrucibleRecipe>> TYPE =
            RecipeType.createRecipeHolderType(
                    ResourceLocation.fromNamespaceAndPath("goldentweaks", "crucible_lava_specialization"));

    private static final String MACHINE_ID = "thermal:machine_crucible";
    private static final float ENERGY_SCALE = 0.1F;
    private static final int OUTPUT_SCALE = 2;

    @Override
    public @NotNull ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath("goldentweaks_jei", "crucible_lava_specialization");
    }

    @Override
    public void registerCategories(@NotNull IRecipeCategoryRegistration registration) {
        // Only category creation is limited to the client distribution; the recipe and catalyst
        // hooks check only for the mods.
        if (!present() || !FMLEnvironment.dist.isClient()) return;
        GTCrucibleLavaSpecializationJeiCategory.register(registration);
    }

    @Override
    public void registerRecipes(@NotNull IRecipeRegistration registration) {
        if (!present()) return;
        registration.addRecipes(TYPE, displayRecipes());
    }

    @Override
    public void registerRecipeCatalysts(@NotNull IRecipeCatalystRegistration registration) {
        if (!present()) return;
        // The lava augment is always a catalyst. The crucible machine item is added only when its
        // id resolves in the item registry.
        registration.addRecipeCatalyst(new ItemStack(GTThermalFantasyItems.LAVA_PRODUCTION_AUGMENT.get()), TYPE);
        BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(MACHINE_ID))
                .ifPresent(item -> registration.addRecipeCatalyst(new ItemStack(item), TYPE));
    }

    private static List<RecipeHolder<CrucibleRecipe>> displayRecipes() {
        RecipeManager manager = recipeManager();
        // With no client level there is no recipe manager, so the category receives an empty list.
        if (manager == null) return List.of();

        List<RecipeHolder<CrucibleRecipe>> recipes = new ArrayList<>();
        for (RecipeHolder<CrucibleRecipe> holder : manager.getAllRecipesFor(TCoreRecipeTypes.CRUCIBLE_RECIPE.get())) {
            if (!producesLava(holder.value())) continue;

            // The new id nests the source namespace and path, e.g. thermal:crucible/x becomes
            // goldentweaks:crucible_lava_specialization/thermal/crucible/x, so each source recipe
            // maps to one distinct id.
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("goldentweaks",
                    "crucible_lava_specialization/" + holder.id().getNamespace() + "/" + holder.id().getPath());
            recipes.add(new RecipeHolder<>(id, scale(holder.value())));
        }
        return recipes;
    }

    /**
     * Unlike the chiller filter, this checks outputs, not inputs. Any lava output fluid qualifies;
     * a recipe with no fluid outputs gives false.
     */
    private static boolean producesLava(CrucibleRecipe recipe) {
        for (FluidStack stack : recipe.getOutputFluids()) {
            if (RefineryRecipeWrapper.isLavaFluid(stack)) return true;
        }
        return false;
    }

    private static CrucibleRecipe scale(CrucibleRecipe recipe) {
        // Energy becomes a tenth, rounded, with 1 as the floor. For example, 5000 gives 500, and 4
        // × 0.1 = 0.4 rounds to 0, which is then raised to 1.
        int energy = Math.max(1, Math.round(recipe.getEnergy() * ENERGY_SCALE));

        List<ItemStack> outputItems = new ArrayList<>(recipe.getOutputItems().size());
        for (ItemStack stack : recipe.getOutputItems()) {
            // Each item output is a doubled copy, so the source recipe keeps its original counts.
            outputItems.add(stack.copyWithCount(stack.getCount() * OUTPUT_SCALE));
        }

        List<FluidStack> outputFluids = new ArrayList<>(recipe.getOutputFluids().size());
        for (FluidStack stack : recipe.getOutputFluids()) {
            // Lava amounts double as well, e.g. 1000 mB is shown as 2000 mB.
            outputFluids.add(stack.copyWithAmount(stack.getAmount() * OUTPUT_SCALE));
        }

        // XP, inputs and output chances carry over unchanged; only energy and output sizes are
        // altered.
        return new CrucibleRecipe(energy, recipe.getXp(), recipe.getInputItems(), recipe.getInputFluids(),
                outputItems, recipe.getOutputItemChances(), outputFluids);
    }

    /**
     * Returns null when no client level exists; displayRecipes handles that case.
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
