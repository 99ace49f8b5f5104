// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.api.inventory;

import net.minecraft.world.item.ItemStack;

public interface IInventorySlot {
    /** How many of the stack this slot holds at most. */
    int getLimit(ItemStack stack);
}
