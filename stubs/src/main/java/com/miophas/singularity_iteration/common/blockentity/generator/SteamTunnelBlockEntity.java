// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.blockentity.generator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** The tunnel's controller: steam through the rotors makes stepEu each tick into a small buffer. */
public class SteamTunnelBlockEntity extends BlockEntity {
    public static final long MAX_STEP_EU;
    public static final long MAX_ENERGY;

    static {
        MAX_STEP_EU = 512L;
        MAX_ENERGY = 10000L;
    }

    private long stepEu = 512L;
    private long energy;
    private final FluidTank steamTank = new FluidTank(16000);
    private final FluidTank waterTank = new FluidTank(2000);

    public SteamTunnelBlockEntity(BlockPos pos, BlockState state, BlockEntityType<?> type) {
        super(type, pos, state);
    }

    /** Checks the formed tunnel; a formed tunnel steps at the base rate. */
    public void validate() {
        stepEu = 512L;
    }

    public int getTankCapacity(int tank) {
        return tank == 0 ? 16000 : 2000;
    }

    public void tick() {
        energy = Math.min(energy + stepEu, 10000L);
    }

    public long getStepEu() {
        return stepEu;
    }

    public long getEnergy() {
        return energy;
    }

    public FluidTank getSteamTank() {
        return steamTank;
    }
}
