// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.upgrades;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public interface IUpgradeInventory extends Iterable<ItemStack> {
    int size();

    ItemStack getStackInSlot(int slot);

    /** Puts a card into a slot if the machine accepts it; returns what was not inserted. */
    ItemStack addItems(ItemStack stack);

    void clear();

    void writeToNBT(CompoundTag data, String name, HolderLookup.Provider registries);

    void readFromNBT(CompoundTag data, String name, HolderLookup.Provider registries);

    /** Puts the stack in the slot without any check. */
    void setItemDirect(int slot, ItemStack stack);
}
