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
        return new SlotHandler(this) {
            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                return extract(slot, amount, simulate);
            }
        };
    }

    /** What pipes and hoppers see at the machine's input port. */
    public IItemHandler getInputPortHandler() {
        return new SlotHandler(this) {
            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                return extract(slot, amount, simulate);
            }
        };
    }

    /** An item handler over the component's slots; each handler says how it extracts. */
    public abstract static class SlotHandler implements IItemHandler {
        private final AppEngInvComponent component;

        protected SlotHandler(AppEngInvComponent component) {
            this.component = component;
        }

        @Override
        public int getSlots() {
            return component.stacks.length;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return component.getStackInSlot(slot);
        }

        /** Adds to an empty slot or a slot of the same item, up to the limit; returns what did not fit. */
        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            ItemStack present = component.stacks[slot];
            if (!present.isEmpty() && present.getItem() != stack.getItem()) {
                return stack;
            }
            int moved = Math.min(stack.getCount(), getSlotLimit(slot) - present.getCount());
            if (moved <= 0) {
                return stack;
            }
            if (!simulate) {
                component.stacks[slot] = stack.copyWithCount(present.getCount() + moved);
            }
            return stack.copyWithCount(stack.getCount() - moved);
        }

        @Override
        public int getSlotLimit(int slot) {
            return 64;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return true;
        }
    }
}
