// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.recipe.handler;

import java.util.List;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

/** A handler for a menu with a crafting grid, filled from the menu's other slots. */
public interface StandardRecipeHandler<T extends AbstractContainerMenu> extends EmiRecipeHandler<T> {
    /** The slots ingredients are taken from. */
    List<Slot> getInputSources(T menu);

    /** The grid's slots, in the recipe's order. */
    List<Slot> getCraftingSlots(T menu);
}
