/*
 * Lets a client rename a machine block entity, or clear its name, by sending a block position and
 * up to fifty characters of text. The codec writes the position and name and reads them back with
 * the same limit. The handler runs on the server's main thread, rejects unloaded positions and
 * players more than eight blocks from the block centre, and then sets the name on a
 * GTMachineBlockEntity.
 */
package net.briroza.skina.goldentweaks.network.packet;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record C2SMachineNamePacket(BlockPos pos, String name) implements CustomPacketPayload {
    public static final Type<C2SMachineNamePacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("goldentweaks", "machine_name"));
    /**
     * Shared limit for both encode and decode; writeUtf refuses longer strings and readUtf rejects
     * them, so a 51-character name cannot cross the wire.
     */
    public static final int NAME_LIMIT = 50;

    public static final StreamCodec<FriendlyByteBuf, C2SMachineNamePacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> {
                buf.writeBlockPos(pkt.pos());
                buf.writeUtf(pkt.name(), NAME_LIMIT);
            },
            buf -> new C2SMachineNamePacket(buf.readBlockPos(), buf.readUtf(NAME_LIMIT))
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(C2SMachineNamePacket pkt, IPayloadContext ctx) {
        // Network handlers run off the main thread, so level access is deferred to the server
        // thread here.
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            if (!sp.level().isLoaded(pkt.pos())) return;
            // The squared distance to the block centre must not exceed 64, that is 8 blocks: a
            // player 8 blocks away gives exactly 64 and passes, while 8.1 gives 65.61 and is
            // ignored.
            if (sp.distanceToSqr(pkt.pos().getX() + 0.5, pkt.pos().getY() + 0.5, pkt.pos().getZ() + 0.5) > 64) return;
            BlockEntity be = sp.level().getBlockEntity(pkt.pos());
            if (be instanceof GTMachineBlockEntity machine) {
                // A blank name, such as "   ", becomes null, which clears the custom name instead
                // of storing whitespace.
                machine.setCustomName(pkt.name().isBlank() ? null : Component.literal(pkt.name()));
            }
        });
    }
}
