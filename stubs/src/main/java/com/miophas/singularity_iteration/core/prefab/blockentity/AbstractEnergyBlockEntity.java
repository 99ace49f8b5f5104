// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.core.prefab.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A block entity on the energy net. */
public abstract class AbstractEnergyBlockEntity extends BlockEntity {
    protected long energy;

    protected AbstractEnergyBlockEntity(BlockPos pos, BlockState state, BlockEntityType<?> type) {
        super(type, pos, state);
    }

    public long getEnergy() {
        return energy;
    }

    /** The tier this block sends at, counted from 1 (LV). */
    public int getSourceTier() {
        return 1;
    }
}
