/*
 * Every server tick, runs Sophisticated Storage block-entity logic for storages mounted on loaded
 * Create contraptions in each level. Each SophisticatedStorageMountedStorage holds a shadow block
 * entity, created on demand. Before each tick the shadow is given the current level and block
 * state, then ticked at the block's world position. When the mount reports render changes, it is
 * marked clean, and a non-empty render tag is sent to clients tracking the contraption entity.
 */
package net.briroza.skina.goldentweaks.compat.sophisticatedstorage;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ContraptionHandler;

import java.lang.ref.WeakReference;
import java.util.Map;

import net.briroza.skina.goldentweaks.network.packet.S2CSsStorageRenderPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;

/**
 * Ticks Sophisticated Storage block entity logic for blocks inside moving contraptions.
 *
 * <p>Only {@link ContraptionHandler#loadedContraptions} is iterated here.
 */
@EventBusSubscriber(modid = "goldentweaks")
public class SsContraptionTickHandler {

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // The handler does nothing unless both Create and Sophisticated Storage are loaded.
        if (!ModList.get().isLoaded("create") || !ModList.get().isLoaded("sophisticatedstorage")) return;

        for (ServerLevel level : event.getServer().getAllLevels()) {
            Map<Integer, WeakReference<AbstractContraptionEntity>> map =
                    ContraptionHandler.loadedContraptions.get(level);
            // Levels with no contraption map are skipped.
            if (map == null) continue;

            for (WeakReference<AbstractContraptionEntity> ref : map.values()) {
                AbstractContraptionEntity entity = ref.get();
                // A cleared weak reference means the contraption entity has been collected, so it
                // is skipped.
                if (entity == null) continue;

                Contraption contraption = entity.getContraption();
                if (contraption == null) continue;

                contraption.getStorage().getAllItemStorages().forEach((localPos, mounted) -> {
                    if (!(mounted instanceof SophisticatedStorageMountedStorage ssStorage)) return;

                    net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity shadow =
                            ssStorage.getShadow();
                    // If the shadow still cannot be built, this mount is skipped for the tick and
                    // tried again on the next one.
                    if (shadow == null) {
                        ssStorage.ensureShadow(level.registryAccess());
                        shadow = ssStorage.getShadow();
                        if (shadow == null) return;
                    }

                    // Transform local position to world for shadow position tracking.
                    Vec3 globalPos = entity.toGlobalVector(Vec3.atCenterOf(localPos), 1.0f);

                    // Ensure shadow state stays current (e.g. after upgrade replaces the state).
                    shadow.setLevel(level);
                    shadow.setBlockState(ssStorage.getState());

                    // The block centre is turned into world coordinates and rounded to the
                    // containing block, so the position follows the contraption as it moves.
                    StorageBlockEntity.serverTick(level, BlockPos.containing(globalPos), shadow);

                    // Sync render info to tracking clients after each tick where data changed.
                    if (ssStorage.isRenderDirty()) {
                        // The dirty flag is cleared before the tag is built, so an empty tag sends
                        // nothing and is not retried.
                        ssStorage.markRenderClean();
                        CompoundTag renderInfo = ssStorage.buildRenderInfoTag();
                        if (!renderInfo.isEmpty()) {
                            PacketDistributor.sendToPlayersTrackingEntity(entity,
                                    new S2CSsStorageRenderPacket(entity.getId(), localPos, renderInfo));
                        }
                    }
                });
            }
        }
    }
}
