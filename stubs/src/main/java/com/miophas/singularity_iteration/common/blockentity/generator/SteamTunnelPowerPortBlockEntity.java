// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.blockentity.generator;

import com.miophas.singularity_iteration.core.prefab.blockentity.AbstractEnergyBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Where the tunnel's power leaves; it sends at HV. */
public class SteamTunnelPowerPortBlockEntity extends AbstractEnergyBlockEntity {
    private boolean powerSource = true;
    private long rate;

    public SteamTunnelPowerPortBlockEntity(BlockPos pos, BlockState state, BlockEntityType<?> type) {
        super(pos, state, type);
    }

    public boolean isPowerSource() {
        return powerSource;
    }

    /** EU per tick the tunnel feeds through this port. */
    public long rate() {
        return rate;
    }

    public void setRate(long rate) {
        this.rate = rate;
    }

    @Override
    public int getSourceTier() {
        return 3;
    }
}
