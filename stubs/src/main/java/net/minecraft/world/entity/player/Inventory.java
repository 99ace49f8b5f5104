// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.Container;

/** 36 main slots (hotbar first), then 4 armor slots and the offhand. */
public class Inventory implements Container {
    private final ItemStack[] items = new ItemStack[41];
    public int changes;

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot] == null ? ItemStack.EMPTY : items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public void setChanged() {
        changes++;
    }
}
