// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Boils items into essentia: slot 0 holds what is boiled, slot 1 the fuel. */
public class AlchemicalFurnaceBlockEntity extends BlockEntity {
    private final SimpleContainer items = new SimpleContainer(2);
    /** How often the furnace was marked changed and sent to the clients. */
    public int syncs;

    public AlchemicalFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public ItemStack getItem(int slot) {
        return items.getItem(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        items.setItem(slot, stack);
    }

    public ItemStack removeItem(int slot, int amount) {
        ItemStack has = items.getItem(slot);
        ItemStack taken = has.copyWithCount(Math.min(amount, has.getCount()));
        items.setItem(slot, has.getCount() > amount ? has.copyWithCount(has.getCount() - amount) : ItemStack.EMPTY);
        return taken;
    }

    public boolean canPlaceItem(int slot, ItemStack stack) {
        return true;
    }

    public int getMaxStackSize() {
        return 64;
    }

    public void setChangedAndSync() {
        syncs++;
    }
}
