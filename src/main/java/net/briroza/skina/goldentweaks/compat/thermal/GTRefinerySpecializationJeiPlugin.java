/*
 * Splits Thermal refinery recipes into three extra JEI categories, one per Specialization, chosen
 * by the recipe's input fluid. On recipe registration it reads the client level's recipe manager,
 * classifies each refinery recipe, and adds a scaled copy under a new id to that specialization's
 * category. Each category gets its augment and the refinery machine as catalysts. Once the runtime
 * is available, the air recipes are hidden from the base Refinery category. Recipes only appear if
 * a client level exists when JEI registers them; otherwise every category is empty.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import cofh.lib.common.fluid.FluidIngredient;
import cofh.thermal.core.init.registries.TCoreRecipeTypes;
import cofh.thermal.core.util.recipes.machine.RefineryRecipe;
import cofh.thermal.expansion.compat.jei.TExpJeiRecipeTypes;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class GTRefinerySpecializationJeiPlugin implements IModPlugin {

    private static final String MACHINE_ID = "thermal:machine_refinery";

    @Override
    public @NotNull ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath("goldentweaks_jei", "refinery_specialization");
    }

    @Override
    public void registerCategories(@NotNull IRecipeCategoryRegistration registration) {
        if (!present() || !FMLEnvironment.dist.isClient()) return;
        // One category per enum constant, using its type, its augment stack as icon and its
        // translated title.
        for (Specialization specialization : Specialization.values()) {
            GTRefinerySpecializationJeiCategory.register(registration, specialization.type, specialization.augment(),
                    specialization.title());
        }
    }

    @Override
    public void registerRecipes(@NotNull IRecipeRegistration registration) {
        if (!present()) return;
        Map<Specialization, List<RecipeHolder<RefineryRecipe>>> displays = displayRecipes();
        for (Specialization specialization : Specialization.values()) {
            // Null when no recipe was classified into this specialization; empty lists are also
            // skipped so JEI gets no empty registration.
            List<RecipeHolder<RefineryRecipe>> recipes = displays.get(specialization);
            if (recipes != null && !recipes.isEmpty()) {
                registration.addRecipes(specialization.type, recipes);
            }
        }
    }

    @Override
    public void registerRecipeCatalysts(@NotNull IRecipeCatalystRegistration registration) {
        if (!present()) return;
        // EMPTY stands for a missing machine item and is skipped in the loop, so only the augment
        // is added then.
        ItemStack machine = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(MACHINE_ID))
                .map(ItemStack::new).orElse(ItemStack.EMPTY);
        for (Specialization specialization : Specialization.values()) {
            registration.addRecipeCatalyst(specialization.augment(), specialization.type);
            if (!machine.isEmpty()) {
                // A fresh copy per category so the catalysts never share one ItemStack instance.
                registration.addRecipeCatalyst(machine.copy(), specialization.type);
            }
        }
    }

    /**
     * Hides the air recipes from the base Refinery category; they are listed in the air specialization category.
     */
    @Override
    public void onRuntimeAvailable(@NotNull IJeiRuntime jeiRuntime) {
        if (!present()) return;
        RecipeManager manager = recipeManager();
        // With no client level there is nothing to read, so nothing is hidden.
        if (manager == null) return;
        List<RecipeHolder<RefineryRecipe>> airRecipes = new ArrayList<>();
        // The recipes are classified again here because hideRecipes needs the original holders
        // from the base category, not the renamed copies that registerRecipes adds.
        for (RecipeHolder<RefineryRecipe> holder : manager.getAllRecipesFor(TCoreRecipeTypes.REFINERY_RECIPE.get())) {
            if (classify(holder.value()) == Specialization.AIR) {
                airRecipes.add(holder);
            }
        }
        if (!airRecipes.isEmpty()) {
            jeiRuntime.getRecipeManager().hideRecipes(TExpJeiRecipeTypes.REFINERY_TYPE, airRecipes);
        }
    }

    private static Map<Specialization, List<RecipeHolder<RefineryRecipe>>> displayRecipes() {
        Map<Specialization, List<RecipeHolder<RefineryRecipe>>> displays = new EnumMap<>(Specialization.class);
        RecipeManager manager = recipeManager();
        // An empty map makes registerRecipes add nothing.
        if (manager == null) return displays;
        for (RecipeHolder<RefineryRecipe> holder : manager.getAllRecipesFor(TCoreRecipeTypes.REFINERY_RECIPE.get())) {
            Specialization specialization = classify(holder.value());
            if (specialization == null) continue;
            // A holder with id thermal:refinery/x classified as OIL becomes
            // goldentweaks:refinery_specialization/oil/thermal/refinery/x, so copies stay unique
            // per specialization and per source namespace.
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("goldentweaks",
                    "refinery_specialization/" + specialization.name().toLowerCase(Locale.ROOT) + "/"
                            + holder.id().getNamespace() + "/" + holder.id().getPath());
            displays.computeIfAbsent(specialization, key -> new ArrayList<>())
                    .add(new RecipeHolder<>(id, specialization.scale(holder.value())));
        }
        return displays;
    }

    /**
     * Checks each stack of each input fluid ingredient in order, testing concentrated, then oil,
     * then air; the first match decides, so a stack matching two tests counts as CONCENTRATED or
     * OIL before AIR. Returns null when no input fluid matches, and the recipe then gets no
     * specialization.
     */
    private static Specialization classify(RefineryRecipe recipe) {
        for (FluidIngredient ingredient : recipe.getInputFluids()) {
            for (FluidStack stack : ingredient.getFluids()) {
                if (RefineryRecipeWrapper.isConcentratedFluid(stack)) return Specialization.CONCENTRATED;
                if (RefineryRecipeWrapper.isOilFluid(stack)) return Specialization.OIL;
                if (RefineryRecipeWrapper.isAirFluid(stack)) return Specialization.AIR;
            }
        }
        return null;
    }

    private static RecipeManager recipeManager() {
        // The client level is null before a world is joined, and callers treat the null manager as
        // no recipes.
        ClientLevel level = Minecraft.getInstance().level;
        return level == null ? null : level.getRecipeManager();
    }

    private static boolean present() {
        // Unlike the Crystallarieum plugin, Spectrum is not required here.
        return ModList.get().isLoaded("thermal") && ModList.get().isLoaded("thermal_expansion");
    }

    private enum Specialization {
        /**
         * Each constant holds its category path, its energy multiplier and its output multiplier.
         */
        CONCENTRATED("refinery_concentrated", 0.25F, 2),
        OIL("refinery_oil", 2.0F, 4),
        AIR("refinery_air", 1.0F, 1);

        private final RecipeType<RecipeHolder<RefineryRecipe>> type;
        private final float energyScale;
        private final int outputScale;

        Specialization(String path, float energyScale, int outputScale) {
            // Each recipe type is created once, when the enum class is initialised.
            this.type = RecipeType.createRecipeHolderType(ResourceLocation.fromNamespaceAndPath("goldentweaks", path));
            this.energyScale = energyScale;
            this.outputScale = outputScale;
        }

        /**
         * A new stack on each call, used both as category icon and as catalyst.
         */
        private ItemStack augment() {
            return switch (this) {
                case CONCENTRATED -> new ItemStack(GTThermalFantasyItems.TRAY_DISTILLATION_EXTRACTION_AUGMENT.get());
                case OIL -> new ItemStack(GTThermalFantasyItems.OIL_DISTILLATION_AUGMENT.get());
                case AIR -> new ItemStack(GTThermalFantasyItems.AIR_DISTILLATION_AUGMENT.get());
            };
        }

        private Component title() {
            return switch (this) {
                case CONCENTRATED -> Component.translatable("goldentweaks.refinery_concentrated.category");
                case OIL -> Component.translatable("goldentweaks.refinery_oil.category");
                case AIR -> Component.translatable("goldentweaks.refinery_air.category");
            };
        }

        private RefineryRecipe scale(RefineryRecipe recipe) {
            // Energy 4000 becomes 1000 for CONCENTRATED and 8000 for OIL; Math.max keeps at least
            // 1, so energy 1 scaled by 0.25 rounds to 0 and is raised to 1.
            int energy = Math.max(1, Math.round(recipe.getEnergy() * energyScale));
            List<ItemStack> outputItems = new ArrayList<>(recipe.getOutputItems().size());
            for (ItemStack stack : recipe.getOutputItems()) {
                // Item counts are multiplied, so one output becomes 4 for OIL, 2 for CONCENTRATED
                // and stays 1 for AIR.
                outputItems.add(stack.copyWithCount(stack.getCount() * outputScale));
            }
            List<FluidStack> outputFluids = new ArrayList<>(recipe.getOutputFluids().size());
            for (FluidStack stack : recipe.getOutputFluids()) {
                // Fluid amounts scale the same way, for example 100 becomes 200 for CONCENTRATED.
                outputFluids.add(stack.copyWithAmount(stack.getAmount() * outputScale));
            }
            // XP, inputs and output chances are passed through unscaled; only energy and output
            // amounts change.
            return new RefineryRecipe(energy, recipe.getXp(), recipe.getInputItems(), recipe.getInputFluids(),
                    outputItems, recipe.getOutputItemChances(), outputFluids);
        }
    }
}
