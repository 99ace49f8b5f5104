/*
 * Asks the server to flip one boolean-like setting of a port block entity. The packet names only
 * which setting to flip, never its new value. After the usual loaded-chunk and eight-block checks
 * on the server thread, the handler dispatches on the target to the matching toggle on
 * GTPortBlockEntity.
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

public record C2SPortTogglePacket(BlockPos pos, Target target) implements CustomPacketPayload {

    /**
     * Sent by ordinal through writeEnum, so new constants belong at the end to keep existing
     * numbers meaning the same setting.
     */
    public enum Target { ENABLED, STACK_MODE, ACTIVE, ENERGY_CHANNEL }

    public static final Type<C2SPortTogglePacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("goldentweaks", "port_toggle"));

    public static final StreamCodec<FriendlyByteBuf, C2SPortTogglePacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeBlockPos(pkt.pos());
                buf.writeEnum(pkt.target());
            },
            buf -> new C2SPortTogglePacket(buf.readBlockPos(), buf.readEnum(Target.class))
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(C2SPortTogglePacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            if (!sp.level().isLoaded(pkt.pos())) return;
            // A player more than 8 blocks from the block centre (squared distance over 64) gets no
            // change.
            if (sp.distanceToSqr(pkt.pos().getX() + 0.5, pkt.pos().getY() + 0.5, pkt.pos().getZ() + 0.5) > 64) return;

            BlockEntity be = sp.level().getBlockEntity(pkt.pos());
            if (be instanceof GTPortBlockEntity port) {
                // Each case inverts the current state, so two identical packets cancel out:
                // ENABLED true becomes false, then true again.
                switch (pkt.target()) {
                    // ENABLED is flipped here by reading isEnabled and writing its negation; the
                    // other three targets call dedicated toggle methods on the port.
                    case ENABLED -> port.setEnabled(!port.isEnabled());
                    case STACK_MODE -> port.toggleSingleCell();
                    case ACTIVE -> port.toggleActive();
                    case ENERGY_CHANNEL -> port.toggleJoinsEnergyChannel();
                }
            }
        });
    }
}
