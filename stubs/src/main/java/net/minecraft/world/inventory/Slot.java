// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final int index;
    public int x;
    public int y;

    public Slot(int index, int x, int y) {
        this(null, index, x, y);
    }

    /** The container's slot shown at x, y; null for a slot that shows no container. */
    public final Container container;

    public Slot(Container container, int index, int x, int y) {
        this.container = container;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return container.getItem(index);
    }

    public void set(ItemStack stack) {
        container.setItem(index, stack);
    }
}
