// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.blockentity.producer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** The advanced blast furnace heats itself up to 50000 and is hot there. */
public class mio_icif_blast_furnace_advanced extends BlockEntity {
    private int heatStorage = 50100;
    private long heat;

    public mio_icif_blast_furnace_advanced(BlockPos pos, BlockState state, BlockEntityType<?> type) {
        super(type, pos, state);
    }

    public void heatup(long amount) {
        heat = Math.min(heat + amount, 50000L);
    }

    public boolean isHot() {
        return heat >= 50000L;
    }

    public long getHeatStored() {
        return Math.min(heat, 50000L);
    }

    public int getHeatCapacity() {
        return 50000;
    }

    public int getHeatStorage() {
        return heatStorage;
    }
}
