/*
 * Carries a block position, a list of reaction output stacks and one processing time from server
 * to client, and stores them client-side in GTReactionProducts keyed by the position packed with
 * asLong. Encoding writes the position, then the time as a VarInt, then the outputs, and decoding
 * must read in exactly that order. The handler defers its work with enqueueWork and turns every
 * output into a Line that repeats the packet-wide processing time.
 */
package net.briroza.skina.goldentweaks.network.packet;

import java.util.ArrayList;
import java.util.List;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionProducts;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record S2CReactionProductsPacket(BlockPos pos, List<GTReactionStack> outputs, int processingTime) implements CustomPacketPayload {

    public static final Type<S2CReactionProductsPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("goldentweaks", "reaction_products"));

    public static final StreamCodec<FriendlyByteBuf, S2CReactionProductsPacket> STREAM_CODEC =
        new StreamCodec<>() {
            @Override
            public S2CReactionProductsPacket decode(FriendlyByteBuf buf) {
                BlockPos pos = buf.readBlockPos();
                // Read before the list because encode writes the VarInt time ahead of the outputs.
                int processingTime = buf.readVarInt();
                List<GTReactionStack> outputs = buf.readList(GTReactionStack.STREAM_CODEC);
                return new S2CReactionProductsPacket(pos, outputs, processingTime);
            }

            @Override
            public void encode(FriendlyByteBuf buf, S2CReactionProductsPacket packet) {
                buf.writeBlockPos(packet.pos());
                buf.writeVarInt(packet.processingTime());
                buf.writeCollection(packet.outputs(), GTReactionStack.STREAM_CODEC);
            }
        };

    @NotNull
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(S2CReactionProductsPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // An empty output list is still stored, as an immutable empty list, rather than
            // leaving the position without a put.
            if (packet.outputs().isEmpty()) {
                GTReactionProducts.put(packet.pos().asLong(), List.of());
                return;
            }
            List<GTReactionProducts.Line> lines = new ArrayList<>(packet.outputs().size());
            for (GTReactionStack output : packet.outputs()) {
                // Every line gets the stack, that stack's own amount and the same shared
                // processing time.
                lines.add(new GTReactionProducts.Line(output, output.amount(), packet.processingTime()));
            }
            GTReactionProducts.put(packet.pos().asLong(), lines);
        });
    }
}
