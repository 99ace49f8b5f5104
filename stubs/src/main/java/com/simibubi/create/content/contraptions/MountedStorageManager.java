// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.content.contraptions;

import java.util.HashMap;
import java.util.Map;

import com.google.common.collect.ImmutableMap;
import com.simibubi.create.api.contraption.storage.SyncedMountedStorage;
import com.simibubi.create.api.contraption.storage.fluid.MountedFluidStorage;
import com.simibubi.create.api.contraption.storage.fluid.MountedFluidStorageWrapper;
import com.simibubi.create.api.contraption.storage.item.MountedItemStorage;
import com.simibubi.create.api.contraption.storage.item.MountedItemStorageType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/** The storages of a contraption: gathered while it is assembled or read, then fixed by initialize(). */
public class MountedStorageManager {
    private Map<BlockPos, MountedItemStorage> itemsBuilder = new HashMap<>();
    private Map<BlockPos, MountedFluidStorage> fluidsBuilder = new HashMap<>();
    private ImmutableMap<BlockPos, MountedItemStorage> items = ImmutableMap.of();
    private MountedFluidStorageWrapper fluids = new MountedFluidStorageWrapper(ImmutableMap.of());

    public void initialize() {
        items = ImmutableMap.copyOf(itemsBuilder);
        fluids = new MountedFluidStorageWrapper(ImmutableMap.copyOf(fluidsBuilder));
        itemsBuilder = null;
        fluidsBuilder = null;
    }

    private void reset() {
        itemsBuilder = new HashMap<>();
        fluidsBuilder = new HashMap<>();
        items = ImmutableMap.of();
        fluids = new MountedFluidStorageWrapper(ImmutableMap.of());
    }

    /** Mounts the block's storage, if a type is registered for its block. */
    public void addBlock(Level level, BlockState state, BlockPos globalPos, BlockPos localPos, BlockEntity be) {
        MountedItemStorageType<?> type = MountedItemStorageType.REGISTRY.get(state.getBlock());
        MountedItemStorage storage = type == null ? null : type.mount(level, state, globalPos, be);
        if (storage != null) {
            addStorage(storage, localPos);
        }
    }

    private void addStorage(MountedItemStorage storage, BlockPos pos) {
        itemsBuilder.put(pos, storage);
    }

    private void addStorage(MountedFluidStorage storage, BlockPos pos) {
        fluidsBuilder.put(pos, storage);
    }

    /** Puts the storage's contents back into the block entity when the contraption is taken apart. */
    public void unmount(Level level, StructureTemplate.StructureBlockInfo info, BlockPos globalPos, BlockEntity be) {
        MountedItemStorage storage = items.get(info.pos());
        if (storage != null) {
            storage.unmount(level, info.state(), globalPos, be);
        }
    }

    /** Reads the storages from the contraption's tag; the stand-in saves none, so a read finds none. */
    public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket, Contraption contraption) {
        reset();
        initialize();
    }

    /** On the client: takes the storages the server sent, then lets each synced one update its block entity. */
    public void handleSync(MountedStorageSyncPacket packet, AbstractContraptionEntity entity) {
        reset();
        packet.items().forEach((pos, storage) -> addStorage(storage, pos));
        packet.fluids().forEach((pos, storage) -> addStorage(storage, pos));
        initialize();
        items.forEach((pos, storage) -> {
            if (storage instanceof SyncedMountedStorage synced) {
                synced.afterSync(entity.getContraption(), pos);
            }
        });
    }

    public ImmutableMap<BlockPos, MountedItemStorage> getAllItemStorages() {
        return items;
    }

    public MountedFluidStorageWrapper getFluids() {
        return fluids;
    }
}
