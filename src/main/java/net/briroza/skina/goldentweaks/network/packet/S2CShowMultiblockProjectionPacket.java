/*
 * Asks the client to show the multiblock projection for a host block position, with the handler
 * deferring the call to GTMultiblockProjectionHandler.show through enqueueWork.
 */
package net.briroza.skina.goldentweaks.network.packet;

import net.briroza.skina.goldentweaks.content.multiblock.client.GTMultiblockProjectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record S2CShowMultiblockProjectionPacket(BlockPos hostPos) implements CustomPacketPayload {

    public static final Type<S2CShowMultiblockProjectionPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("goldentweaks", "show_multiblock_projection"));

    /**
     * The wire form is only the block position, written with BlockPos.STREAM_CODEC and rebuilt
     * through the record constructor.
     */
    public static final StreamCodec<FriendlyByteBuf, S2CShowMultiblockProjectionPacket> STREAM_CODEC =
        StreamCodec.composite(
            BlockPos.STREAM_CODEC, S2CShowMultiblockProjectionPacket::hostPos,
            S2CShowMultiblockProjectionPacket::new);

    @NotNull
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(S2CShowMultiblockProjectionPacket packet, IPayloadContext context) {
        // The position is passed on unchanged, and nothing about it is checked on receipt.
        context.enqueueWork(() -> GTMultiblockProjectionHandler.show(packet.hostPos()));
    }
}
