/*
 * Lets a client write a text value into one named field of a port block entity. The packet carries
 * the position, a GTPortBlockEntity.Field constant and a string of at most 64 characters. It uses
 * a hand-written codec, not StreamCodec.of, but writes and reads the same three values in the same
 * order. The handler then calls setText on the server thread once reach and loading checks pass.
 */
package net.briroza.skina.goldentweaks.network.packet;

import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record C2SPortTextPacket(BlockPos pos, GTPortBlockEntity.Field field, String value)
        implements CustomPacketPayload {

    public static final Type<C2SPortTextPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("goldentweaks", "port_text"));

    /**
     * decode and encode must stay in step: position, then the enum, then the string. Reordering
     * either side alone shifts every later read.
     */
    public static final StreamCodec<FriendlyByteBuf, C2SPortTextPacket> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public C2SPortTextPacket decode(FriendlyByteBuf buf) {
            BlockPos pos = buf.readBlockPos();
            // readEnum sends the constant's ordinal, so adding or reordering Field constants
            // changes which field an older peer's number selects.
            GTPortBlockEntity.Field field = buf.readEnum(GTPortBlockEntity.Field.class);
            // The 64-character limit here matches the encoder; a longer value fails on write and
            // is rejected on read.
            String value = buf.readUtf(64);
            return new C2SPortTextPacket(pos, field, value);
        }

        @Override
        public void encode(FriendlyByteBuf buf, C2SPortTextPacket pkt) {
            buf.writeBlockPos(pkt.pos());
            buf.writeEnum(pkt.field());
            buf.writeUtf(pkt.value(), 64);
        }
    };

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(C2SPortTextPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            if (!sp.level().isLoaded(pkt.pos())) return;
            // Reach is limited to 8 blocks from the block centre, since 64 is the squared
            // distance.
            if (sp.distanceToSqr(pkt.pos().getX() + 0.5, pkt.pos().getY() + 0.5, pkt.pos().getZ() + 0.5) > 64) return;

            BlockEntity be = sp.level().getBlockEntity(pkt.pos());
            if (be instanceof GTPortBlockEntity port) {
                // The chosen field and raw string go straight to setText with no length or content
                // check beyond the codec's 64-character limit.
                port.setText(pkt.field(), pkt.value());
            }
        });
    }
}
