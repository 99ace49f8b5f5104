// Stand-in for ae2cs (io.github.lounode.ae2cs), written from the mod's callers.
package io.github.lounode.ae2cs.common.machine.component;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/** A machine's item slots. */
public class AppEngInvComponent {
    private final ItemStack[] stacks;

    public AppEngInvComponent(ItemStack... stacks) {
        this.stacks = stacks;
    }

    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    /** Takes up to amount from the slot (or, simulated, tells what it would take). */
    public ItemStack extract(int slot, int amount, boolean simulate) {
        ItemStack stack = stacks[slot];
        int taken = Math.min(amount, stack.getCount());
        if (taken <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack result = new ItemStack(stack.getItem(), taken);
        if (!simulate) {
            stack.shrink(taken);
        }
        return result;
    }

    /** The machine's own access to its slots. */
    public IItemHandler getHandler() {
        return new IItemHandler() {
            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                return extract(slot, amount, simulate);
            }
        };
    }

    /** What pipes and hoppers see at the machine's input port. */
    public IItemHandler getInputPortHandler() {
        return new IItemHandler() {
            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                return extract(slot, amount, simulate);
            }
        };
    }
}
