// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.blockentity.oilrig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** An oil rig: each operation drills one block deeper until bedrock and yields 100 mB. */
public class mio_icif_oil_rig_core_entity extends BlockEntity {
    private BlockPos drillCoord;
    private boolean isRigFinish;
    private long oil;

    public mio_icif_oil_rig_core_entity(BlockPos pos, BlockState state, BlockEntityType<?> type) {
        super(type, pos, state);
    }

    public boolean tryDrill(Level world, BlockPos pos) {
        BlockPos next = (drillCoord == null ? pos : drillCoord).below(1);
        if (next.getY() < world.getMinBuildHeight()) {
            isRigFinish = true;
            return false;
        }
        drillCoord = next;
        return true;
    }

    public int tryOperate() {
        if (isRigFinish || !tryDrill(getLevel(), getBlockPos())) {
            return 0;
        }
        int yield = 100;
        oil += yield;
        return yield;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        isRigFinish = tag.getBoolean("finished");
    }

    public BlockPos getDrillCoord() {
        return drillCoord;
    }

    public boolean isRigFinish() {
        return isRigFinish;
    }
}
