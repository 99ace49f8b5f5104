// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.blockentity.generator;

import com.miophas.singularity_iteration.common.energy.GeneratorOutput;
import com.miophas.singularity_iteration.core.prefab.blockentity.AbstractGeneratorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Fission power into a buffer, sent out in packets; an accident blows the reactor away. */
public class mio_icif_nuclear_reactor_generator extends AbstractGeneratorBlockEntity {
    private long capacity = 1000000L;
    private long packet = 8192L;

    /** Stored energy and the buffer size, for the menu. */
    public final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return index == 0 ? (int) Math.min(energy, Integer.MAX_VALUE) : 1000000;
        }

        @Override
        public void set(int index, int value) {
        }

        @Override
        public int getCount() {
            return 2;
        }
    };

    public mio_icif_nuclear_reactor_generator(BlockPos pos, BlockState state, BlockEntityType<?> type) {
        super(pos, state, type);
    }

    /** One tick of fission at the given base output. */
    public void operate(long baseOutput) {
        prepareEnergy((long) (baseOutput * GeneratorOutput.multiplier(this)));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        energy = tag.getLong("energy");
        packet = tag.contains("packet") ? tag.getLong("packet") : 8192L;
    }

    public long potentialEnergy() {
        return Math.max(0L, 1000000L - energy);
    }

    public void prepareEnergy(long amount) {
        energy = Math.min(energy + amount, 1000000L);
    }

    public double getOfferedEnergy() {
        return Math.min((double) energy, 1000000.0D);
    }

    public long extractPowerForConsumer(long demand) {
        long out = Math.min(Math.min(demand, packet), Math.min(energy, 1000000L));
        energy -= out;
        return out;
    }

    public long getPowerOutput() {
        return Math.min(packet, 1000000L);
    }

    public long getCapacity() {
        return capacity;
    }

    public long getPacket() {
        return packet;
    }

    /** A meltdown: the reactor is gone. */
    public void dispatchAccident() {
        level.setBlock(getBlockPos(), Blocks.AIR.defaultBlockState(), 3);
    }
}
