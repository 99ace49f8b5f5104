// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.lib.common.inventory;

import cofh.lib.api.inventory.IItemStackHolder;

import net.minecraft.world.item.ItemStack;

/** One item slot. */
public class ItemStorageCoFH implements IItemStackHolder {
    private ItemStack item = ItemStack.EMPTY;

    @Override
    public ItemStack getItemStack() {
        return item;
    }

    public void setItemStack(ItemStack item) {
        this.item = item;
    }

    /** Takes up to amount items out of the slot and returns them. */
    public ItemStack consume(int amount) {
        if (item.isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        int taken = Math.min(amount, item.getCount());
        ItemStack out = item.copyWithCount(taken);
        item.shrink(taken);
        if (item.isEmpty()) {
            item = ItemStack.EMPTY;
        }
        return out;
    }

    /** Puts the stack in when the slot is empty or holds the same item; the rest is returned. */
    public ItemStack insertItem(ItemStack stack) {
        if (stack.isEmpty()) {
            return ItemStack.EMPTY;
        }
        if (item.isEmpty()) {
            item = stack.copy();
            return ItemStack.EMPTY;
        }
        if (item.getItem() != stack.getItem()) {
            return stack;
        }
        int moved = Math.min(stack.getCount(), item.getMaxStackSize() - item.getCount());
        item.grow(moved);
        return stack.copyWithCount(stack.getCount() - moved);
    }
}
