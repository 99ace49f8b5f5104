// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    ItemStack extractItem(int slot, int amount, boolean simulate);

    default int getSlots() {
        return 0;
    }

    default ItemStack getStackInSlot(int slot) {
        return ItemStack.EMPTY;
    }

    /** Returns what did not fit: the whole stack for a handler that takes nothing. */
    default ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return stack;
    }

    default int getSlotLimit(int slot) {
        return 64;
    }

    default boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }
}
