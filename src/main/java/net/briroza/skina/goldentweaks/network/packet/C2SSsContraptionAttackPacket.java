/*
 * Client-to-server request to take an item from a storage block carried on a moving contraption.
 * The payload holds the contraption entity id, the block's contraption-local position and the side
 * that was hit. On the main thread the handler resolves the entity and converts the local block
 * centre to world space for a reach check. It then fetches the mounted item storage at that local
 * position. Only a SophisticatedStorageMountedStorage is handed to
 * SsContraptionInteraction.takeItem, and every other case returns without effect.
 */
package net.briroza.skina.goldentweaks.network.packet;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;

import net.briroza.skina.goldentweaks.compat.sophisticatedstorage.SophisticatedStorageMountedStorage;
import net.briroza.skina.goldentweaks.compat.sophisticatedstorage.SsContraptionInteraction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record C2SSsContraptionAttackPacket(int entityId, BlockPos localPos, Direction side) implements CustomPacketPayload {
    public static final Type<C2SSsContraptionAttackPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("goldentweaks", "ss_contraption_attack")
    );

    /**
     * Wire order is entity id, local position, then side, and it must match the record
     * constructor's parameter order.
     */
    public static final StreamCodec<FriendlyByteBuf, C2SSsContraptionAttackPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, C2SSsContraptionAttackPacket::entityId,
                    BlockPos.STREAM_CODEC, C2SSsContraptionAttackPacket::localPos,
                    Direction.STREAM_CODEC, C2SSsContraptionAttackPacket::side,
                    C2SSsContraptionAttackPacket::new
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final C2SSsContraptionAttackPacket packet, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            Entity entity = player.level().getEntity(packet.entityId());
            if (!(entity instanceof AbstractContraptionEntity ace)) return;
            Contraption contraption = ace.getContraption();
            if (contraption == null) return;
            // The local position is converted at partial tick 1.0, so the reach test below follows
            // the contraption's current placement.
            Vec3 worldPos = ace.toGlobalVector(Vec3.atCenterOf(packet.localPos()), 1.0F);
            // The request is dropped if the block is beyond the player's interaction range plus
            // 1.0.
            if (!player.canInteractWithBlock(BlockPos.containing(worldPos), 1.0)) return;
            // The storage map is keyed by the same local position the client sent, so a position
            // holding no storage yields null and fails the instanceof test.
            var storage = contraption.getStorage().getAllItemStorages().get(packet.localPos());
            if (storage instanceof SophisticatedStorageMountedStorage mounted) {
                // The hit side is passed through unchanged for takeItem to use.
                SsContraptionInteraction.takeItem(player, contraption, mounted, packet.localPos(), packet.side());
            }
        });
    }
}
