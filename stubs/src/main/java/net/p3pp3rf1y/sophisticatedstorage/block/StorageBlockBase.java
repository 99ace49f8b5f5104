// Stand-in for Sophisticated Storage (net.p3pp3rf1y.sophisticatedstorage), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedstorage.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

/** A storage block with a number of slots and upgrade slots, facing a horizontal direction. */
public class StorageBlockBase extends Block implements EntityBlock {
    public static final Property<Direction> HORIZONTAL_FACING = BlockStateProperties.HORIZONTAL_FACING;

    private final int numberOfInventorySlots;
    private final int numberOfUpgradeSlots;

    public StorageBlockBase(int numberOfInventorySlots, int numberOfUpgradeSlots) {
        this.numberOfInventorySlots = numberOfInventorySlots;
        this.numberOfUpgradeSlots = numberOfUpgradeSlots;
        registerDefaultState(defaultBlockState().setValue(HORIZONTAL_FACING, Direction.NORTH));
    }

    public Direction getFacing(BlockState state) {
        return state.getValue(HORIZONTAL_FACING);
    }

    /** Puts one of the held upgrades into the first free upgrade slot. */
    public static boolean tryAddSingleUpgrade(Player player, InteractionHand hand, ItemStack stack, IStorageWrapper wrapper) {
        UpgradeHandler upgrades = wrapper.getUpgradeHandler();
        for (int slot = 0; slot < upgrades.getSlots(); slot++) {
            // This stub puts any stack into the first empty slot, with no check that the item is
            // an upgrade the storage accepts, unlike Sophisticated Storage, which only adds
            // upgrade items the storage can take.
            if (upgrades.getStackInSlot(slot).isEmpty()) {
                upgrades.setStackInSlot(slot, stack.copyWithCount(1));
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public StorageBlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new StorageBlockEntity(pos, state);
    }

    public int getNumberOfInventorySlots() {
        return numberOfInventorySlots;
    }

    public int getNumberOfUpgradeSlots() {
        return numberOfUpgradeSlots;
    }
}
