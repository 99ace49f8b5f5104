// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.core.prefab.blockentity;

import com.miophas.singularity_iteration.core.prefab.inventory.MachineItemHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractProcessingMachineBlockEntity extends AbstractEnergyBlockEntity {
    protected MachineItemHandler itemHandler;

    protected AbstractProcessingMachineBlockEntity(BlockPos pos, BlockState state, BlockEntityType<?> type, int slots) {
        super(pos, state, type);
        this.itemHandler = new MachineItemHandler(slots);
    }
}
