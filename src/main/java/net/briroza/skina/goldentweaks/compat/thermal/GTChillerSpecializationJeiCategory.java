/*
 * Registers a JEI category that borrows Thermal's chiller layout but is keyed to this mod's own
 * recipe type. The scaled chiller recipes added by GTChillerSpecializationJeiPlugin under that
 * type therefore appear in their own tab, not mixed with the normal chiller recipes.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import cofh.thermal.core.util.recipes.machine.ChillerRecipe;
import cofh.thermal.expansion.compat.jei.machine.ChillerRecipeCategory;

import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.registration.IRecipeCategoryRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * JEI category for the chiller Rare Metal Crystallization specialization.
 *
 * <p>Reuses Thermal's chiller category layout, with the augment item as
 * its icon.</p>
 */
final class GTChillerSpecializationJeiCategory extends ChillerRecipeCategory {

    private static final Component TITLE = Component.translatable("goldentweaks.chiller_specialization.category");

    /**
     * The constructor is private, so the only instance comes from register. The icon stack and the
     * plugin's TYPE go to the Thermal base constructor.
     */
    private GTChillerSpecializationJeiCategory(IGuiHelper guiHelper) {
        super(guiHelper, new ItemStack(GTThermalFantasyItems.RARE_METAL_CRYSTALLIZATION_AUGMENT.get()),
                GTChillerSpecializationJeiPlugin.TYPE);
    }

    static void register(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new GTChillerSpecializationJeiCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public Component getTitle() {
        return TITLE;
    }

    /**
     * Accepts every non-null holder. The plugin filters and scales recipes before adding them
     * under TYPE, so this category repeats no checks.
     */
    @Override
    public boolean isHandled(RecipeHolder<ChillerRecipe> recipe) {
        return recipe != null;
    }

}
