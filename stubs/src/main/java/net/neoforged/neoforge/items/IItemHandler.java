// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

/** Slots that pipes and hoppers move items through. */
public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
