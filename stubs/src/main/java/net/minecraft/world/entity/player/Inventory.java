// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** 36 main slots (hotbar first), then 4 armor slots and the offhand. */
public class Inventory implements Container {
    private final ItemStack[] items = new ItemStack[41];
    public int changes;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot] == null ? ItemStack.EMPTY : items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    @Override
    public void setChanged() {
        changes++;
    }

    /**
     * Moves as much of the stack as fits into the 36 main slots, first onto equal stacks, then into
     * empty slots; the stack keeps what did not fit.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        int before = stack.getCount();
        for (int slot = 0; slot < 36 && !stack.isEmpty(); slot++) {
            ItemStack held = getItem(slot);
            if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                if (moved > 0) {
                    held.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int slot = 0; slot < 36 && !stack.isEmpty(); slot++) {
            if (getItem(slot).isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                setItem(slot, stack.copyWithCount(moved));
                stack.shrink(moved);
            }
        }
        if (stack.getCount() != before) {
            setChanged();
        }
        return stack.getCount() != before;
    }

    /** How many of the item the main slots hold. */
    public int countItem(net.minecraft.world.item.Item item) {
        int count = 0;
        for (int slot = 0; slot < 36; slot++) {
            if (getItem(slot).is(item)) {
                count += getItem(slot).getCount();
            }
        }
        return count;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack held = getItem(slot);
        if (held.isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack taken = held.split(amount);
        setChanged();
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack held = getItem(slot);
        items[slot] = null;
        return held;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : items) {
            if (stack != null && !stack.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void clearContent() {
        java.util.Arrays.fill(items, null);
    }
}
