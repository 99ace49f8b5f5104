// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.Container;

/** 36 main slots (the first 9 the hotbar), then 4 armour slots (feet first) and the offhand. */
public class Inventory implements Container {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    public int selected;
    public int changes;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    /**
     * The game gives an empty stack when selected is past the 9 hotbar slots; this returns that
     * main slot.
     */
    public ItemStack getSelected() {
        return items.get(selected);
    }

    /** The slot counts through the main slots, then the armour, then the offhand. */
    public ItemStack getItem(int slot) {
        for (List<ItemStack> compartment : List.of(items, armor, offhand)) {
            if (slot < compartment.size()) {
                return compartment.get(slot);
            }
            slot -= compartment.size();
        }
        return ItemStack.EMPTY;
    }

    public void setItem(int slot, ItemStack stack) {
        for (List<ItemStack> compartment : List.of(items, armor, offhand)) {
            if (slot < compartment.size()) {
                compartment.set(slot, stack);
                return;
            }
            slot -= compartment.size();
        }
    }

    public void setChanged() {
        changes++;
    }

    /**
     * Moves as much of the stack as fits into the slots, first onto stacks of the same item, then
     * into empty slots; the given stack shrinks by what went in. True when all of it went in.
     */
    public boolean add(ItemStack stack) {
        // The game first stacks onto the selected slot and offhand, and returns true once any part
        // moved; here only main slots are used, and a part fit gives false.
        if (stack.isEmpty()) {
            return false;
        }
        for (ItemStack slot : items) {
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack) && slot.getCount() < slot.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
                if (stack.isEmpty()) {
                    return true;
                }
            }
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                items.set(i, stack.copyWithCount(moved));
                stack.shrink(moved);
                if (stack.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first empty main slot, or -1 when there is none. */
    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only main slots count here; the game also counts armour and offhand.
     */
    public int countItem(Item item) {
        int count = 0;
        for (ItemStack slot : items) {
            if (slot.is(item)) {
                count += slot.getCount();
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
        setItem(slot, ItemStack.EMPTY);
        return held;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        for (List<ItemStack> compartment : List.of(items, armor, offhand)) {
            for (ItemStack stack : compartment) {
                if (!stack.isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void clearContent() {
        for (List<ItemStack> compartment : List.of(items, armor, offhand)) {
            Collections.fill(compartment, ItemStack.EMPTY);
        }
    }
}
