/*
 * Carries a block position and an integer overclock limit from a client to the server. The handler
 * applies it to a GTMachineBlockEntity there, after the same loaded-chunk and eight-block reach
 * checks the other machine packets use.
 */
package net.briroza.skina.goldentweaks.network.packet;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record C2SMachineOverclockPacket(BlockPos pos, int limit) implements CustomPacketPayload {
    public static final Type<C2SMachineOverclockPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("goldentweaks", "machine_overclock"));

    public static final StreamCodec<FriendlyByteBuf, C2SMachineOverclockPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeBlockPos(pkt.pos());
                // VarInt keeps small limits to one or two bytes, and decode reads the same
                // encoding back in the same order as it was written.
                buf.writeVarInt(pkt.limit());
            },
            buf -> new C2SMachineOverclockPacket(buf.readBlockPos(), buf.readVarInt())
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(C2SMachineOverclockPacket pkt, IPayloadContext ctx) {
        // The checks and the change run on the server's main thread, and in this order: no block
        // entity is looked up until the chunk is known to be loaded.
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            if (!sp.level().isLoaded(pkt.pos())) return;
            // The distance is measured from the block centre, with a squared limit of 64, so up to
            // 8 blocks of reach.
            if (sp.distanceToSqr(pkt.pos().getX() + 0.5, pkt.pos().getY() + 0.5, pkt.pos().getZ() + 0.5) > 64) return;
            BlockEntity be = sp.level().getBlockEntity(pkt.pos());
            if (be instanceof GTMachineBlockEntity machine) {
                // The value is passed on exactly as decoded, with no range check in this class, so
                // negative or very large numbers reach setOverclockLimit unchanged.
                machine.setOverclockLimit(pkt.limit());
            }
        });
    }
}
