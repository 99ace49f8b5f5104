// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.blockentity.generator;

import com.miophas.singularity_iteration.common.energy.GeneratorOutput;
import com.miophas.singularity_iteration.core.api.energy.storage.CableTier;
import com.miophas.singularity_iteration.core.prefab.blockentity.GenericGeneratorBlockEntity;
import com.miophas.singularity_iteration.core.prefab.inventory.SlotLayout;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Burns diesel a millibucket at a time into fuel credit, paid out as energy each tick. */
public class mio_icif_diesel_generator extends GenericGeneratorBlockEntity {
    private final FluidTank fuelTank = new FluidTank(16000);
    private long fuelCredit;

    public mio_icif_diesel_generator(BlockPos pos, BlockState state, BlockEntityType<?> type) {
        super(pos, state, type, new SlotLayout(1), 512L, 64000L, 0L, 512L, CableTier.HV);
    }

    public FluidTank getFuelTank() {
        return fuelTank;
    }

    /** One tick: burns one unit of fuel when the credit runs short, then pays out up to the rate. */
    public long scexTickFuel() {
        long perUnit = GeneratorOutput.rate(this, 120L);
        long rate = GeneratorOutput.rate(this, 512L);
        if (fuelCredit < rate && !fuelTank.drain(1, IFluidHandler.FluidAction.EXECUTE).isEmpty()) {
            fuelCredit += perUnit;
        }
        long out = Math.min(rate, fuelCredit);
        fuelCredit -= out;
        energy += out;
        return out;
    }

    /** Reads the saved fuel credit, at most one unit's worth. */
    public void scexReadFuelCredit(CompoundTag tag) {
        fuelCredit = Math.min(tag.getLong("fuel_credit"), 120L);
    }

    public long getFuelCredit() {
        return fuelCredit;
    }
}
