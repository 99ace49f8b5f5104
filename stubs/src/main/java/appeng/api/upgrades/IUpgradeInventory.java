// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.upgrades;

import net.minecraft.world.item.ItemStack;

/** The upgrade cards fitted to a machine or cell. */
public interface IUpgradeInventory {
    int size();

    ItemStack getStackInSlot(int slot);

    /** Puts the stack in the slot without any check. */
    void setItemDirect(int slot, ItemStack stack);
}
