// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** A block that holds item stacks in slots. */
public class ChestBlockEntity extends BlockEntity implements Container {
    public final List<ItemStack> items = new ArrayList<>();

    public ChestBlockEntity(BlockPos pos, ItemStack... contents) {
        super(pos);
        items.addAll(List.of(contents));
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = items.get(slot);
        int taken = Math.min(amount, stack.getCount());
        if (taken <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack removed = new ItemStack(stack.getItem(), taken);
        stack.shrink(taken);
        return removed;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }
}
