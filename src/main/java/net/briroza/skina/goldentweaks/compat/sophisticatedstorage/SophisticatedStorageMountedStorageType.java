/*
 * Builds a mounted storage when Create assembles a contraption. The block entity's data is saved
 * without metadata and paired with the block state. The in-memory shadow is then materialized at
 * once, which makes later serialization reflect live contents. The storage codec passed to the
 * superclass is used to decode saved storages.
 */
package net.briroza.skina.goldentweaks.compat.sophisticatedstorage;

import com.simibubi.create.api.contraption.storage.item.MountedItemStorageType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;

import org.jetbrains.annotations.Nullable;

public class SophisticatedStorageMountedStorageType extends MountedItemStorageType<SophisticatedStorageMountedStorage> {

    public SophisticatedStorageMountedStorageType() {
        super(SophisticatedStorageMountedStorage.CODEC);
    }

    @Override
    @Nullable
    public SophisticatedStorageMountedStorage mount(Level level, BlockState state, BlockPos pos, @Nullable BlockEntity be) {
        // Non-storage or absent block entities yield null, so Create does not mount an item
        // storage here.
        if (!(be instanceof StorageBlockEntity storageBlockEntity)) {
            return null;
        }
        HolderLookup.Provider registries = level.registryAccess();
        // This snapshot is what the shadow loads from.
        CompoundTag tag = storageBlockEntity.saveWithoutMetadata(registries);
        SophisticatedStorageMountedStorage storage = new SophisticatedStorageMountedStorage(state, tag);
        // Materialize the shadow eagerly so getBlockEntityTag() serializes its live state.
        storage.ensureShadow(registries);
        return storage;
    }
}
