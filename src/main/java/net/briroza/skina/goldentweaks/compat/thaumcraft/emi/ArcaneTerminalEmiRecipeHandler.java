/*
 * Lets EMI fill the grid of Thaumic Energistics' arcane crafting terminal (its first nine slots),
 * for crafting-table recipes and arcane ones; the ingredients come from the grid itself, as the
 * terminal's network storage is no slot.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft.emi;

import java.util.List;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.VanillaEmiRecipeCategories;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;

import net.minecraft.world.inventory.Slot;

import thaumicenergistics.common.container.ContainerArcaneCraftingTerminal;

class ArcaneTerminalEmiRecipeHandler implements StandardRecipeHandler<ContainerArcaneCraftingTerminal> {
    private static final int GRID = 9;

    @Override
    public List<Slot> getInputSources(ContainerArcaneCraftingTerminal menu) {
        return getCraftingSlots(menu);
    }

    @Override
    public List<Slot> getCraftingSlots(ContainerArcaneCraftingTerminal menu) {
        return menu.slots.subList(0, GRID);
    }

    @Override
    public boolean supportsRecipe(EmiRecipe recipe) {
        return recipe.getCategory() == VanillaEmiRecipeCategories.CRAFTING
                || ArcaneWorkbenchEmiRecipeHandler.ARCANE.equals(recipe.getCategory().getId());
    }
}
