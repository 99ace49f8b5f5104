// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.blockentity.reactor;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Boils water into steam and pushes steam out each tick. */
public class mio_icif_steam_reactor extends BlockEntity {
    private final FluidTank water = new FluidTank(16000);
    private final FluidTank steam = new FluidTank(128000);
    private int lastPushed;

    public mio_icif_steam_reactor(BlockPos pos, BlockState state, BlockEntityType<?> type) {
        super(type, pos, state);
    }

    public int inputFluidCapacity() {
        return 16000;
    }

    public int outputFluidCapacity() {
        return 128000;
    }

    public int steamRoom() {
        return Math.max(0, 128000 - steam.getFluid().getAmount());
    }

    public void tick() {
        lastPushed = steam.drain(8000, IFluidHandler.FluidAction.EXECUTE).getAmount();
    }

    public FluidTank getWaterTank() {
        return water;
    }

    public FluidTank getSteamTank() {
        return steam;
    }

    public int getLastPushed() {
        return lastPushed;
    }
}
