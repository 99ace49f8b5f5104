// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.core.prefab.inventory;

import net.minecraft.world.item.ItemStack;

public class MachineItemHandler {
    private final ItemStack[] stacks;

    public MachineItemHandler(int slots) {
        this.stacks = new ItemStack[slots];
    }

    public int getSlots() {
        return stacks.length;
    }

    public ItemStack getStackInSlot(int slot) {
        return stacks[slot] == null ? ItemStack.EMPTY : stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
    }
}
