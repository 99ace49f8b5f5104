// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.api.contraption.storage.fluid;

import com.google.common.collect.ImmutableMap;

import net.minecraft.core.BlockPos;

/** All fluid storages of a contraption, by local position. */
public class MountedFluidStorageWrapper {
    public final ImmutableMap<BlockPos, MountedFluidStorage> storages;

    public MountedFluidStorageWrapper(ImmutableMap<BlockPos, MountedFluidStorage> storages) {
        this.storages = storages;
    }
}
