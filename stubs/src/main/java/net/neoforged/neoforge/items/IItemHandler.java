// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    ItemStack extractItem(int slot, int amount, boolean simulate);
}
