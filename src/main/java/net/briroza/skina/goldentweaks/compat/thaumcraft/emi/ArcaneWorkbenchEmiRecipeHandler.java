/*
 * Lets EMI fill the arcane workbench's 3x3 grid (menu slots 1 to 9) from the player's inventory
 * (the slots after the grid), for crafting-table recipes and the workbench's own arcane ones.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft.emi;

import java.util.List;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.VanillaEmiRecipeCategories;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.Slot;

import thaumcraft.common.menu.ArcaneWorkbenchMenu;

class ArcaneWorkbenchEmiRecipeHandler implements StandardRecipeHandler<ArcaneWorkbenchMenu> {
    /** The category Thaumcraft shows its arcane workbench recipes in. */
    static final ResourceLocation ARCANE = ResourceLocation.fromNamespaceAndPath("thaumcraft", "arcane_workbench");
    private static final int GRID_START = 1;
    private static final int GRID_END = 10;

    @Override
    public List<Slot> getInputSources(ArcaneWorkbenchMenu menu) {
        return menu.slots.subList(GRID_START, menu.slots.size());
    }

    @Override
    public List<Slot> getCraftingSlots(ArcaneWorkbenchMenu menu) {
        return menu.slots.subList(GRID_START, GRID_END);
    }

    @Override
    public boolean supportsRecipe(EmiRecipe recipe) {
        return recipe.getCategory() == VanillaEmiRecipeCategories.CRAFTING || ARCANE.equals(recipe.getCategory().getId());
    }
}
