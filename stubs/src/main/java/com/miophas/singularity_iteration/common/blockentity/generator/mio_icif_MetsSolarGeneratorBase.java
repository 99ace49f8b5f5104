// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.blockentity.generator;

import com.miophas.singularity_iteration.core.prefab.blockentity.AbstractGeneratorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** The base of the bigger solar arrays. */
public class mio_icif_MetsSolarGeneratorBase extends AbstractGeneratorBlockEntity {
    public mio_icif_MetsSolarGeneratorBase(BlockPos pos, BlockState state, BlockEntityType<?> type) {
        super(pos, state, type);
    }
}
