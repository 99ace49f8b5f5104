/*
 * Item storage of a port: every slot holds up to a fixed limit, and extract, save and load keep
 * counts above an ordinary stack's. Both the ITEM port's handler and the general port's item
 * handler extend it.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Item storage whose every slot holds up to the given limit. Both limit overrides return that
 * limit, so an item's own max stack size no longer caps a slot. For example, with a limit of 1000,
 * a slot can hold 1000 of an item that normally stacks to 16.
 */
public class GTPortItemHandler extends ItemStackHandler {
    private final int limit;

    public GTPortItemHandler(int slots, int limit) {
        super(slots);
        this.limit = limit;
    }

    @Override
    public int getSlotLimit(int slot) {
        return limit;
    }

    @Override
    protected int getStackLimit(int slot, @NotNull ItemStack stack) {
        return limit;
    }

    @Override
    public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
        // Takes min(amount, count) with no stack-size cap. A call with
        // Integer.MAX_VALUE on a slot of 300 returns 300 and leaves the slot
        // empty; zero or negative amounts return EMPTY.
        if (amount <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack existing = getStackInSlot(slot);
        if (existing.isEmpty()) {
            return ItemStack.EMPTY;
        }
        int taken = Math.min(amount, existing.getCount());
            // Only the real extract writes back. setStackInSlot then fires
            // onContentsChanged, which syncs the port.
            if (!simulate) {
                ItemStack left = existing.copyWithCount(existing.getCount() - taken);
                setStackInSlot(slot, left);
            }
        return existing.copyWithCount(taken);
    }

    @Override
    public @NotNull CompoundTag serializeNBT(HolderLookup.@NotNull Provider registries) {
        // Each stack is saved with a count of one and its real count kept in a
        // separate int. This lets counts above an ordinary stack's range
        // round-trip. Empty slots are skipped, so only occupied slots appear in
        // the list.
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (int slot = 0; slot < getSlots(); slot++) {
            ItemStack stack = getStackInSlot(slot);
            if (stack.isEmpty()) {
                continue;
            }
            CompoundTag entry = new CompoundTag();
            entry.putInt("Slot", slot);
            entry.putInt("Count", stack.getCount());
            entry.put("Stack", stack.copyWithCount(1).save(registries));
            list.add(entry);
        }
        tag.put("Items", list);
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.@NotNull Provider registries, @NotNull CompoundTag tag) {
        // Every slot is emptied first, so a slot missing from the list ends empty
        // instead of keeping what it held before the load.
        for (int slot = 0; slot < getSlots(); slot++) {
            setStackInSlot(slot, ItemStack.EMPTY);
        }
        ListTag list = tag.getList("Items", Tag.TAG_COMPOUND);
        for (int index = 0; index < list.size(); index++) {
            CompoundTag entry = list.getCompound(index);
            int slot = entry.getInt("Slot");
            // Entries outside this handler's slot range are skipped, for example
            // slot 8 read into a tier with 6 slots.
            if (slot < 0 || slot >= getSlots()) {
                continue;
            }
            ItemStack stack = ItemStack.parseOptional(registries, entry.getCompound("Stack"));
            if (stack.isEmpty()) {
                continue;
            }
            // The count is clamped to the slot limit and raised to at least one. A
            // saved 5000 with a limit of 1000 loads as 1000; a saved 0 loads as 1.
            int count = Math.min(entry.getInt("Count"), limit);
            setStackInSlot(slot, stack.copyWithCount(Math.max(1, count)));
        }
    }
}
