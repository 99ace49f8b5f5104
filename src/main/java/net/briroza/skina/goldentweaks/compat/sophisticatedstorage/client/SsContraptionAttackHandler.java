/*
 * When the attack key is pressed, casts the player's reach ray at every loaded Create contraption
 * near it and keeps the closest hit. If the hit block is a limited barrel backed by
 * SophisticatedStorageMountedStorage, it sends the contraption entity id, the local block position
 * and the hit face to the server. It then cancels the vanilla attack but still swings the hand.
 * All the work happens in one event call, and no state is kept between presses.
 */
package net.briroza.skina.goldentweaks.compat.sophisticatedstorage.client;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ContraptionHandler;
import com.simibubi.create.content.contraptions.ContraptionHandlerClient;

import java.lang.ref.WeakReference;
import java.util.Map;

import net.createmod.catnip.data.Couple;
import net.briroza.skina.goldentweaks.compat.sophisticatedstorage.SophisticatedStorageMountedStorage;
import net.briroza.skina.goldentweaks.network.packet.C2SSsContraptionAttackPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.p3pp3rf1y.sophisticatedstorage.block.LimitedBarrelBlock;

@EventBusSubscriber(modid = "goldentweaks", value = Dist.CLIENT)
public class SsContraptionAttackHandler {

    @SubscribeEvent
    public static void onAttack(InputEvent.InteractionKeyMappingTriggered event) {
        if (!event.isAttack()) return;
        if (!ModList.get().isLoaded("create") || !ModList.get().isLoaded("sophisticatedstorage")) return;

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null || player.isSpectator()) return;

        // Contraptions are tracked per level; null means none are recorded for the current level.
        Map<Integer, WeakReference<AbstractContraptionEntity>> entities = ContraptionHandler.loadedContraptions.get(mc.level);
        if (entities == null) return;

        Couple<Vec3> rayInputs = ContraptionHandlerClient.getRayInputs(player);
        Vec3 origin = rayInputs.getFirst();
        Vec3 target = rayInputs.getSecond();
        // The box around the ray is grown by 16 blocks on every side, so contraptions near the ray
        // pass this cheap filter before the per-contraption ray trace.
        AABB aabb = new AABB(origin, target).inflate(16.0D);

        AbstractContraptionEntity bestEntity = null;
        BlockHitResult bestHit = null;
        double bestDistance = Double.MAX_VALUE;

        for (WeakReference<AbstractContraptionEntity> ref : entities.values()) {
            AbstractContraptionEntity entity = ref.get();
            // A weak reference can be cleared once its entity is gone, so those entries are
            // skipped.
            if (entity == null) continue;
            if (!entity.getBoundingBox().intersects(aabb)) continue;

            BlockHitResult contraptionHit = ContraptionHandlerClient.rayTraceContraption(origin, target, entity);
            if (contraptionHit == null) continue;

            // The hit location is turned into a world position (partial tick 1.0) so that
            // distances from the eye can be compared across contraptions.
            double distance = entity.toGlobalVector(contraptionHit.getLocation(), 1.0F).distanceTo(origin);
            // Because only strictly larger distances are skipped, an equal distance replaces the
            // earlier pick, so the later contraption wins a tie.
            if (distance > bestDistance) continue;

            bestDistance = distance;
            bestEntity = entity;
            bestHit = contraptionHit;
        }

        if (bestEntity == null || bestHit == null) return;

        Contraption contraption = bestEntity.getContraption();
        if (contraption == null) return;

        // The hit position is in contraption-local coordinates, which is how the contraption's
        // block map is keyed.
        StructureTemplate.StructureBlockInfo info = contraption.getBlocks().get(bestHit.getBlockPos());
        if (info == null || !(info.state().getBlock() instanceof LimitedBarrelBlock)) return;
        // The block and its mounted storage must both match; otherwise the normal attack goes
        // ahead untouched.
        if (!(contraption.getStorage().getAllItemStorages().get(bestHit.getBlockPos()) instanceof SophisticatedStorageMountedStorage)) {
            return;
        }

        PacketDistributor.sendToServer(new C2SSsContraptionAttackPacket(
                bestEntity.getId(), bestHit.getBlockPos(), bestHit.getDirection()));
        // Cancelling stops vanilla attack handling, while setSwingHand keeps the arm animation so
        // the click still looks like a hit.
        event.setCanceled(true);
        event.setSwingHand(true);
    }
}
