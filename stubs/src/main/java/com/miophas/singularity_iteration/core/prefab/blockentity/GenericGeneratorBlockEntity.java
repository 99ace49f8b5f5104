// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.core.prefab.blockentity;

import com.miophas.singularity_iteration.core.api.energy.ICableTier;
import com.miophas.singularity_iteration.core.prefab.inventory.SlotLayout;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A generator built from its slot layout, its rates and its tier. */
public class GenericGeneratorBlockEntity extends AbstractGeneratorBlockEntity {
    private final long outputRate;
    private final long capacity;
    private final long maxReceive;
    private final long outputCap;

    public GenericGeneratorBlockEntity(BlockPos pos, BlockState state, BlockEntityType<?> type, SlotLayout layout,
            long outputRate, long capacity, long maxReceive, long outputCap, ICableTier tier) {
        super(pos, state, type);
        this.outputRate = outputRate;
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.outputCap = outputCap;
    }

    public long getOutputRate() {
        return outputRate;
    }

    public long getCapacity() {
        return capacity;
    }

    public long getOutputCap() {
        return outputCap;
    }
}
