// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.foundation.blockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A block entity made of behaviours, saved through write and read. */
public class SmartBlockEntity extends BlockEntity {
    private final List<BlockEntityBehaviour> behaviours = new ArrayList<>();

    public SmartBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void addBehaviour(BlockEntityBehaviour behaviour) {
        behaviours.add(behaviour);
    }

    public void forEachBehaviour(Consumer<BlockEntityBehaviour> action) {
        behaviours.forEach(action);
    }

    /** Marks the entity changed; the game also sends it to the clients. */
    public void notifyUpdate() {
        setChanged();
    }

    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
    }

    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        write(tag, registries, false);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        read(tag, registries, false);
    }
}
