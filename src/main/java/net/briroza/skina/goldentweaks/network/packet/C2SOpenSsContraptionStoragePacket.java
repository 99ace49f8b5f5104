/*
 * Client-to-server request to open a storage block that rides on a moving contraption. The payload
 * carries the contraption entity's id as a var int and the block's position in the contraption's
 * local coordinates. The handler resolves the entity in the sender's level and checks that the
 * sender can reach the block's current world position. It then looks up both the block info and
 * the mounted item storage at the same local position. Only when that storage is a
 * SophisticatedStorageMountedStorage does it hand off to handleInteraction.
 */
package net.briroza.skina.goldentweaks.network.packet;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;

import net.briroza.skina.goldentweaks.compat.sophisticatedstorage.SophisticatedStorageMountedStorage;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record C2SOpenSsContraptionStoragePacket(int entityId, BlockPos localPos) implements CustomPacketPayload {
    public static final Type<C2SOpenSsContraptionStoragePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("goldentweaks", "open_ss_contraption_storage")
    );

    /**
     * Fields go on the wire in this order, entity id and then local position, and the constructor
     * reference must accept them in the same order.
     */
    public static final StreamCodec<FriendlyByteBuf, C2SOpenSsContraptionStoragePacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, C2SOpenSsContraptionStoragePacket::entityId,
                    BlockPos.STREAM_CODEC, C2SOpenSsContraptionStoragePacket::localPos,
                    C2SOpenSsContraptionStoragePacket::new
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final C2SOpenSsContraptionStoragePacket packet, IPayloadContext ctx) {
        // enqueueWork runs the body on the main thread, so the entity, level and contraption are
        // read there and not on the network thread.
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            Entity entity = player.level().getEntity(packet.entityId());
            if (!(entity instanceof AbstractContraptionEntity ace)) return;
            Contraption contraption = ace.getContraption();
            if (contraption == null) return;
            // The centre of the local block is turned into world coordinates at partial tick 1.0,
            // so reach is measured against where the block sits now as the contraption moves.
            Vec3 worldPos = ace.toGlobalVector(Vec3.atCenterOf(packet.localPos()), 1.0F);
            // The block is reachable only within the player's interaction range plus 1.0, and
            // requests from farther away are dropped.
            if (!player.canInteractWithBlock(BlockPos.containing(worldPos), 1.0)) return;
            StructureTemplate.StructureBlockInfo info = contraption.getBlocks().get(packet.localPos());
            // Null info means the contraption holds no block at that local position, so there is
            // nothing to open.
            if (info == null) return;
            var storage = contraption.getStorage().getAllItemStorages().get(packet.localPos());
            if (storage instanceof SophisticatedStorageMountedStorage mounted) {
                mounted.handleInteraction(player, contraption, info);
            }
        });
    }
}
