/*
 * Sends a machine's parallel limit from a client to the server as a block position plus a VarInt.
 * On arrival, the server-thread handler checks that the chunk is loaded and that the player is
 * within eight blocks. Only then does it set the limit on a GTMachineBlockEntity at that position.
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

public record C2SMachineParallelPacket(BlockPos pos, int limit) implements CustomPacketPayload {
    public static final Type<C2SMachineParallelPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("goldentweaks", "machine_parallel"));

    public static final StreamCodec<FriendlyByteBuf, C2SMachineParallelPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeBlockPos(pkt.pos());
                // Written after the position; decode must read in the same order, position first
                // and then VarInt.
                buf.writeVarInt(pkt.limit());
            },
            buf -> new C2SMachineParallelPacket(buf.readBlockPos(), buf.readVarInt())
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(C2SMachineParallelPacket pkt, IPayloadContext ctx) {
        // Deferred to the main server thread because the level and the block entity are not
        // touched from the network thread.
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            if (!sp.level().isLoaded(pkt.pos())) return;
            // A squared distance over 64, more than 8 blocks from the block centre, drops the
            // request without any reply.
            if (sp.distanceToSqr(pkt.pos().getX() + 0.5, pkt.pos().getY() + 0.5, pkt.pos().getZ() + 0.5) > 64) return;
            BlockEntity be = sp.level().getBlockEntity(pkt.pos());
            // Any other block entity type at the position, or none, makes the packet a no-op.
            if (be instanceof GTMachineBlockEntity machine) {
                // The decoded int is forwarded with no clamping here, so whatever bounds exist
                // depend on setParallelLimit.
                machine.setParallelLimit(pkt.limit());
            }
        });
    }
}
