// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.blockentity.fusion;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** The fusion controller buffers the blanket's power. */
public class FusionControllerBlockEntity extends BlockEntity {
    private long buffer;

    public FusionControllerBlockEntity(BlockPos pos, BlockState state, BlockEntityType<?> type) {
        super(type, pos, state);
    }

    public long bufferLimit() {
        return 2147483647L;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        buffer = Math.min(tag.getLong("buffer"), 2147483647L);
    }

    public long getBuffer() {
        return buffer;
    }
}
