// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.common.inventory.slot;

import mekanism.api.inventory.IInventorySlot;

import net.minecraft.world.item.ItemStack;

public class BasicInventorySlot implements IInventorySlot {
    private final int limit;

    public BasicInventorySlot(int limit) {
        this.limit = limit;
    }

    @Override
    public int getLimit(ItemStack stack) {
        return limit;
    }
}
