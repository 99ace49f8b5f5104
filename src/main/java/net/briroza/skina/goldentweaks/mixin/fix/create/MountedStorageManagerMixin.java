/*
 * Adds two things to the mounted storage manager. Just before read and handleSync call
 * initialize(), it walks itemsBuilder and calls ensureShadow on each
 * SophisticatedStorageMountedStorage, taking the registries from the read call or from the
 * entity's level. It also implements ItemStorageReplacer: gt$replaceItemStorage snapshots the item
 * and fluid storages, resets the manager through an invoker, re-adds every entry with one item
 * position swapped for the replacement, and then calls initialize() again.
 */
package net.briroza.skina.goldentweaks.mixin.fix.create;

import com.google.common.collect.ImmutableMap;
import com.simibubi.create.api.contraption.storage.fluid.MountedFluidStorage;
import com.simibubi.create.api.contraption.storage.item.MountedItemStorage;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.MountedStorageManager;
import com.simibubi.create.content.contraptions.MountedStorageSyncPacket;

import java.util.Map;

import net.briroza.skina.goldentweaks.compat.sophisticatedstorage.ItemStorageReplacer;
import net.briroza.skina.goldentweaks.compat.sophisticatedstorage.SophisticatedStorageMountedStorage;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for Create 的 {@link MountedStorageManager}：在 {@code initialize()} 之前为
 * {@link SophisticatedStorageMountedStorage} 建立影子，并支持替换单个位置的物品存储。
 */
@Mixin(MountedStorageManager.class)
public abstract class MountedStorageManagerMixin implements ItemStorageReplacer {
    /**
     * The shadow pass reads this map at the point just before initialize() is called.
     */
    @Shadow
    private Map<BlockPos, MountedItemStorage> itemsBuilder;

    /**
     * 在 {@code read} 调用 {@code initialize()} 之前确保影子已建立。
     */
    @Inject(
            method = "read",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/simibubi/create/content/contraptions/MountedStorageManager;initialize()V"
            )
    )
    private void gt$ensureShadowsBeforeInitializeRead(
            CompoundTag nbt,
            HolderLookup.Provider registries,
            boolean clientPacket,
            Contraption contraption,
            CallbackInfo ci
    ) {
        gt$ensureSophisticatedStorageShadows(registries);
    }

    /**
     * 在 {@code handleSync} 调用 {@code initialize()} 之前确保影子已建立，
     * 注册表取自实体所在的世界。
     */
    @Inject(
            method = "handleSync",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/simibubi/create/content/contraptions/MountedStorageManager;initialize()V"
            )
    )
    private void gt$ensureShadowsBeforeInitializeSync(
            MountedStorageSyncPacket packet,
            AbstractContraptionEntity entity,
            CallbackInfo ci
    ) {
        gt$ensureSophisticatedStorageShadows(entity.level().registryAccess());
    }

    /**
     * 对每个 {@link SophisticatedStorageMountedStorage} 调用
     * {@link SophisticatedStorageMountedStorage#ensureShadow}。
     */
    @Unique
    private void gt$ensureSophisticatedStorageShadows(HolderLookup.Provider registries) {
        // With no builder map at that point there is nothing to shadow.
        if (itemsBuilder == null) return;
        for (MountedItemStorage storage : itemsBuilder.values()) {
            if (storage instanceof SophisticatedStorageMountedStorage ssStorage) {
                ssStorage.ensureShadow(registries);
            }
        }
    }

    /**
     * The invokers expose the target's methods; the two addStorage overloads share one name, so
     * each invoker's parameter types decide which overload it binds to.
     */
    @Invoker("reset")
    abstract void gt$reset();

    @Invoker("addStorage")
    abstract void gt$addItemStorage(MountedItemStorage storage, BlockPos pos);

    @Invoker("addStorage")
    abstract void gt$addFluidStorage(MountedFluidStorage storage, BlockPos pos);

    // 重建所有存储，用 replacement 替换 pos 处的物品存储，然后重新初始化
    @Override
    public void gt$replaceItemStorage(BlockPos pos, MountedItemStorage replacement) {
        MountedStorageManager self = (MountedStorageManager) (Object) this;

        // Both snapshots are ImmutableMaps, so they cannot be changed and can still be iterated
        // after reset.
        ImmutableMap<BlockPos, MountedItemStorage> oldItems = self.getAllItemStorages();
        ImmutableMap<BlockPos, MountedFluidStorage> oldFluids = self.getFluids().storages;

        // reset comes after the snapshots so that the old entries are still there to re-add.
        gt$reset();

        oldItems.forEach((savedPos, storage) -> {
            // Skipping pos here and adding the replacement last leaves exactly one storage at pos,
            // even if pos had none before; for example, with storages at A and B and a replacement
            // at B, A is re-added and then the replacement goes in at B.
            if (!savedPos.equals(pos)) gt$addItemStorage(storage, savedPos);
        });
        // Fluid storages are re-added as they were.
        oldFluids.forEach((fluidPos, storage) -> gt$addFluidStorage(storage, fluidPos));

        gt$addItemStorage(replacement, pos);

        // initialize() runs once, after every storage, the replacement included, has been added.
        self.initialize();
    }
}
