// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    ItemStack extractItem(int slot, int amount, boolean simulate);

    // The mod's handlers write every method; the plain answers below serve stand-in handlers that name only extraction.
    default int getSlots() {
        return 0;
    }

    default ItemStack getStackInSlot(int slot) {
        return ItemStack.EMPTY;
    }

    /** Inserts what fits; returns the rest. */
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
