/*
 * Server-to-client payload that pushes a storage block's render info to a contraption copy of that
 * block. It carries the contraption entity id, the block's contraption-local position and the
 * render info as a compound tag. On the main thread the client finds the entity and takes the
 * contraption's client-side block entity at that position. If that is a StorageBlockEntity, it
 * loads the tag into the storage wrapper's render info and then invalidates the client contraption
 * structure. That last step must come after the load so that the rebuild sees the new state.
 */
package net.briroza.skina.goldentweaks.network.packet;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;

import org.jetbrains.annotations.NotNull;

public record S2CSsStorageRenderPacket(int entityId, BlockPos localPos, CompoundTag renderInfo) implements CustomPacketPayload {
    public static final Type<S2CSsStorageRenderPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("goldentweaks", "ss_storage_render")
    );

    /**
     * Wire order is entity id, local position, then tag, and it must match the constructor.
     */
    public static final StreamCodec<FriendlyByteBuf, S2CSsStorageRenderPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, S2CSsStorageRenderPacket::entityId,
                    BlockPos.STREAM_CODEC, S2CSsStorageRenderPacket::localPos,
                    ByteBufCodecs.COMPOUND_TAG, S2CSsStorageRenderPacket::renderInfo,
                    S2CSsStorageRenderPacket::new
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final S2CSsStorageRenderPacket packet, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // On the receiving client, ctx.player() is the local player, used here only to reach
            // the client level where the entity id is resolved.
            Entity entity = ctx.player().level().getEntity(packet.entityId());
            if (entity instanceof AbstractContraptionEntity ace) {
                Contraption contraption = ace.getContraption();
                if (contraption == null) return;
                // The block entity comes from the contraption's own client-side copy, not from the
                // world, because the block lives inside the contraption.
                BlockEntity be = contraption.getBlockEntityClientSide(packet.localPos());
                if (be instanceof StorageBlockEntity storageBe) {
                    IStorageWrapper wrapper = storageBe.getStorageWrapper();
                    // The render info is overwritten from the tag, so the server's snapshot
                    // replaces the client's current state.
                    wrapper.getRenderInfo().deserializeFrom(packet.renderInfo());
                    // Rebuild the client-side contraption structure so it re-renders with the new state
                    contraption.invalidateClientContraptionStructure();
                }
            }
        });
    }
}
