// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.api.contraption.storage.item;

import com.mojang.serialization.MapCodec;
import com.simibubi.create.api.registry.SimpleRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Makes the mounted storage of a block when a contraption is assembled. */
public abstract class MountedItemStorageType<T extends MountedItemStorage> {
    /** Which type mounts which block. */
    public static final SimpleRegistry<Block, MountedItemStorageType<?>> REGISTRY = SimpleRegistry.create();

    public final MapCodec<? extends T> codec;

    protected MountedItemStorageType(MapCodec<? extends T> codec) {
        this.codec = codec;
    }

    /** The storage for the block, or null when it has none. */
    public abstract T mount(Level level, BlockState state, BlockPos pos, BlockEntity be);
}
