// Stand-in for Flavor Immersed Daily, written from the mod's callers.
package com.fidtest.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A steamer layer with room for eight items. */
public class SteamboxBlockEntity extends BlockEntity {
    public static final int CAPACITY = 8;
    private int stored;

    public SteamboxBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public int getStored() {
        return stored;
    }

    public boolean canAcceptItem(ItemStack stack) {
        return !stack.isEmpty() && stored < CAPACITY;
    }

    /** Takes what fits from the held stack, shrinking it, and answers how many were added. */
    public int addItems(ItemStack held) {
        int added = Math.min(CAPACITY - stored, held.getCount());
        stored += added;
        held.shrink(added);
        return added;
    }
}
