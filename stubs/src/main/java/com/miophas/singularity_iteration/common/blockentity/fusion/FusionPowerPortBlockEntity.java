// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.blockentity.fusion;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Sends the reactor's power out at the tier its per-tick output needs, up to tier 5. */
public class FusionPowerPortBlockEntity extends BlockEntity {
    private long capacity = 2147483647L;
    private long stored;
    private int tier = 1;

    public FusionPowerPortBlockEntity(BlockPos pos, BlockState state, BlockEntityType<?> type) {
        super(type, pos, state);
    }

    public void tick(long perTick) {
        stored = Math.min(stored + perTick, 2147483647L);
        tier = tierFor(perTick);
    }

    /** The lowest tier whose packet, 64 at a time, carries the per-tick output. */
    public static int tierFor(long perTick) {
        int tier = 1;
        while (tier < 5 && (8L << (tier * 2)) * 64L < perTick) {
            tier++;
        }
        return tier;
    }

    public long getCapacity() {
        return capacity;
    }

    public long getStored() {
        return stored;
    }

    public int getTier() {
        return tier;
    }
}
