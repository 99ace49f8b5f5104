/*
 * Contributes three JEI recipe categories (chemical reaction, advanced chemical reaction and
 * vacuum cooling), all drawn by GTChemicalReactionJeiCategory with different recipe types, title
 * paths and icon items. JEI calls registerCategories, registerRecipes and registerRecipeCatalysts,
 * and each one starts with the same shouldLoad gate, so either all three steps contribute or none
 * do. Recipes are read from the client level's recipe manager and unwrapped from their holders
 * before JEI gets them. The advanced reactor item is a catalyst for both the basic and the
 * advanced categories.
 */
package net.briroza.skina.goldentweaks.content.multiblock.recipe.client;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant.GTAdvancedChemicalReactionRecipes;
import net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant.GTAdvancedChemicalReactorMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant.GTChemicalReactorMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTChemicalReactionRecipe;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTChemicalReactionRecipes;
import net.briroza.skina.goldentweaks.content.multiblock.vacuum_cooler.GTVacuumCoolerMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.vacuum_cooler.GTVacuumCoolingRecipes;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.NotNull;

/**
 * Registers the chemical reaction, advanced chemical reaction and vacuum cooling JEI categories,
 * recipes and catalysts when Avaritia More Items is loaded and EMI is absent.
 */
@JeiPlugin
public final class GTChemicalReactionJeiPlugin implements IModPlugin {

    /**
     * Mod id checked through ModList; the categories load only when this mod is present.
     */
    private static final String AMI = "avaritia_more_items";
    /**
     * Identifier JEI uses for this plugin; it is a constant, so getPluginUid returns the same
     * value on every call.
     */
    private static final ResourceLocation UID =
            ResourceLocation.fromNamespaceAndPath("goldentweaks_jei", "chemical_reaction");

    @Override
    public @NotNull ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(@NotNull IRecipeCategoryRegistration registration) {
        // Same gate as the other two registration steps. If it differed between steps, recipes or
        // catalysts could be registered for a category that was never added.
        if (!shouldLoad()) {
            return;
        }
        IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();
        // The basic category uses the single-argument constructor; the other two pass their own
        // recipe type, a title path and the machine item used as the icon.
        registration.addRecipeCategories(
                new GTChemicalReactionJeiCategory(guiHelper),
                new GTChemicalReactionJeiCategory(
                        guiHelper,
                        GTChemicalReactionJeiCategory.ADVANCED_TYPE,
                        "advanced_chemical_reaction",
                        new ItemStack(GTAdvancedChemicalReactorMultiblock.MACHINE_ITEM.get())),
                new GTChemicalReactionJeiCategory(
                        guiHelper,
                        GTChemicalReactionJeiCategory.VACUUM_TYPE,
                        "vacuum_cooling",
                        new ItemStack(GTVacuumCoolerMultiblock.MACHINE_ITEM.get())));
    }

    @Override
    public void registerRecipes(@NotNull IRecipeRegistration registration) {
        if (!shouldLoad()) {
            return;
        }
        // Recipes come from the client level. When no level exists yet, no recipes are added and
        // the categories stay empty.
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) {
            return;
        }
        // Each recipe type goes to the JEI category with the matching key; all three supply
        // GTChemicalReactionRecipe values.
        registration.addRecipes(
                GTChemicalReactionJeiCategory.TYPE,
                valuesOf(level, GTChemicalReactionRecipes.TYPE.get()));
        registration.addRecipes(
                GTChemicalReactionJeiCategory.ADVANCED_TYPE,
                valuesOf(level, GTAdvancedChemicalReactionRecipes.TYPE.get()));
        registration.addRecipes(
                GTChemicalReactionJeiCategory.VACUUM_TYPE,
                valuesOf(level, GTVacuumCoolingRecipes.TYPE.get()));
    }

    @Override
    public void registerRecipeCatalysts(@NotNull IRecipeCatalystRegistration registration) {
        if (!shouldLoad()) {
            return;
        }
        registration.addRecipeCatalyst(
                new ItemStack(GTChemicalReactorMultiblock.MACHINE_ITEM.get()),
                GTChemicalReactionJeiCategory.TYPE);
        // The advanced reactor is also listed for the basic category, so its item shows the basic
        // recipes as well.
        registration.addRecipeCatalyst(
                new ItemStack(GTAdvancedChemicalReactorMultiblock.MACHINE_ITEM.get()),
                GTChemicalReactionJeiCategory.TYPE);
        registration.addRecipeCatalyst(
                new ItemStack(GTAdvancedChemicalReactorMultiblock.MACHINE_ITEM.get()),
                GTChemicalReactionJeiCategory.ADVANCED_TYPE);
        registration.addRecipeCatalyst(
                new ItemStack(GTVacuumCoolerMultiblock.MACHINE_ITEM.get()),
                GTChemicalReactionJeiCategory.VACUUM_TYPE);
    }

    /**
     * Collects every recipe of the given type that the level's recipe manager knows, drops the
     * holder wrapper so only recipe values remain, and returns an unmodifiable list that is empty
     * when none are registered.
     */
    private static List<GTChemicalReactionRecipe> valuesOf(
            Level level, RecipeType<GTChemicalReactionRecipe> type) {
        return level.getRecipeManager().getAllRecipesFor(type).stream()
                .map(RecipeHolder::value)
                .toList();
    }

    /**
     * True only when the AMI mod is loaded and EMI is absent; when EMI is present, this plugin
     * registers nothing.
     */
    private static boolean shouldLoad() {
        return ModList.get().isLoaded(AMI) && !hasEmi();
    }

    /** Checks by class name whether EMI is on the classpath. */
    private static boolean hasEmi() {
        try {
            // Passing false for initialize only looks the class up and does not run its static
            // initialisers.
            Class.forName(
                    "dev.emi.emi.api.EmiPlugin",
                    false,
                    GTChemicalReactionJeiPlugin.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException absent) {
            return false;
        }
    }
}
