// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Inserts what fits; returns the rest. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
