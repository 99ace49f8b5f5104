// Stand-in for Sophisticated Storage (net.p3pp3rf1y.sophisticatedstorage), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedstorage.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class LimitedBarrelBlockEntity extends StorageBlockEntity {
    public LimitedBarrelBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /** Puts the held stack into the slot; what does not fit stays in the hand. */
    public boolean depositItem(Player player, InteractionHand hand, ItemStack stack, int slot) {
        ItemStack rest = getStorageWrapper().getInventoryHandler().insertItem(slot, stack, false);
        player.setItemInHand(hand, rest);
        return rest.getCount() != stack.getCount();
    }
}
