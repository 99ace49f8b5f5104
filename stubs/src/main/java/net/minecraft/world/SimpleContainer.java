// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** A container that holds its stacks in an array. */
public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        this.items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack has = items[slot];
        ItemStack taken = has.copyWithCount(Math.min(amount, has.getCount()));
        items[slot] = has.getCount() > amount ? has.copyWithCount(has.getCount() - amount) : ItemStack.EMPTY;
        return taken;
    }
}
