/*
 * Defines the JEI recipe category that shows electrolyzer recipes. The machine-category base does
 * the layout, and this subclass only feeds it per-recipe data. The plugin calls register to add an
 * instance and later adds recipe holders under TYPE, so both sides must use this same TYPE
 * constant. The displayed input is the recipe's ingredient with its count set from the recipe
 * group, while result and duration come straight from the recipe, and EU/t too unless the group
 * carries no_energy.
 */
package net.briroza.skina.goldentweaks.compat.mioicif;

import com.miophas.singularity_iteration.common.client.integration.jei.category.SiItemMachineCategory;
import com.miophas.singularity_iteration.common.client.integration.jei.category.SiJei;
import com.miophas.singularity_iteration.common.recipe.generic.ElectrolyzerRecipe;

import java.util.List;

import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCategoryRegistration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * Electrolyzer JEI category. Base wiring is provided by {@link SiItemMachineCategory}; this subclass only
 * supplies data accessors. Process time shows from {@link ElectrolyzerRecipe#getProcessingTime()} and EU/t
 * from {@link ElectrolyzerRecipe#getEnergyPerTick()}, both direct getters; a no_energy recipe shows 0 EU/t.
 */
final class GTElectrolyzerJeiCategory extends SiItemMachineCategory<ElectrolyzerRecipe> {
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("goldentweaks_jei", "electrolyzer");

    /**
     * This is the same id the plugin uses for the catalyst, so the category icon and the catalyst
     * are the same item.
     */
    private static final ResourceLocation ICON_ID = ResourceLocation.parse("mio_icif:producer/block_electrolyzer_elc");

    /**
     * TYPE is built from UID, and it is the single key shared by the category and the recipe list
     * the plugin registers under it.
     */
    static final RecipeType<RecipeHolder<ElectrolyzerRecipe>> TYPE = RecipeType.createRecipeHolderType(UID);

    private GTElectrolyzerJeiCategory(IGuiHelper guiHelper) {
        super(guiHelper, TYPE, "goldentweaks.electrolyzer.category",
                BuiltInRegistries.ITEM.get(ICON_ID), 1);
    }

    static void register(IRecipeCategoryRegistration registration) {
        // The GUI helper comes from the registration's JEI helpers, so a category can only be
        // built while JEI is registering categories.
        registration.addRecipeCategories(new GTElectrolyzerJeiCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    protected List<ItemStack> inputs(ElectrolyzerRecipe recipe) {
        // A group of "input_count=4" shows four of the ingredient per craft, and a group without
        // the token shows one.
        return SiJei.withCount(recipe.getIngredient(), GTElectrolyzerInputCount.parse(recipe.getGroup()));
    }

    @Override
    protected ItemStack result(ElectrolyzerRecipe recipe) {
        return recipe.getResult();
    }

    @Override
    protected int ticks(ElectrolyzerRecipe recipe) {
        return recipe.getProcessingTime();
    }

    @Override
    protected long euPerTick(ElectrolyzerRecipe recipe) {
        return GTElectrolyzerInputCount.noEnergy(recipe.getGroup()) ? 0L : recipe.getEnergyPerTick();
    }
}
