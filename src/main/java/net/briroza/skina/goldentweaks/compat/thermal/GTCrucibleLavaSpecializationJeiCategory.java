/*
 * Registers a JEI category that borrows Thermal's crucible layout but is keyed to this mod's own
 * recipe type. The lava-producing recipes scaled by GTCrucibleLavaSpecializationJeiPlugin
 * therefore appear in their own tab, away from the ordinary crucible list.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import cofh.thermal.core.util.recipes.machine.CrucibleRecipe;
import cofh.thermal.expansion.compat.jei.machine.CrucibleRecipeCategory;

import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.registration.IRecipeCategoryRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * JEI category for the Crucible lava specialization.
 *
 * <p>Reuses Thermal's crucible category layout, with the augment item as
 * its icon.</p>
 */
final class GTCrucibleLavaSpecializationJeiCategory extends CrucibleRecipeCategory {

    private static final Component TITLE = Component.translatable("goldentweaks.crucible_lava_specialization.category");

    /**
     * The constructor is private, so the only instance comes from register. The lava augment icon
     * and the plugin's TYPE go to the Thermal base constructor.
     */
    private GTCrucibleLavaSpecializationJeiCategory(IGuiHelper guiHelper) {
        super(guiHelper, new ItemStack(GTThermalFantasyItems.LAVA_PRODUCTION_AUGMENT.get()),
                GTCrucibleLavaSpecializationJeiPlugin.TYPE);
    }

    static void register(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new GTCrucibleLavaSpecializationJeiCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public Component getTitle() {
        return TITLE;
    }

    /**
     * Any non-null holder is accepted, because the plugin only adds recipes already filtered for
     * lava output and scaled.
     */
    @Override
    public boolean isHandled(RecipeHolder<CrucibleRecipe> recipe) {
        return recipe != null;
    }

}
