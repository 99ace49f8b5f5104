/*
 * Tells the client which recipe, if any, is locked at a block position, updating GTRecipeLocks
 * keyed by the position's asLong value. The optional recipe travels as a boolean presence flag
 * followed by the location only when present, so encode and decode must agree on that flag. The
 * handler defers its map update with enqueueWork.
 */
package net.briroza.skina.goldentweaks.network.packet;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTRecipeLocks;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public record S2CRecipeLockPacket(BlockPos pos, @Nullable ResourceLocation recipe) implements CustomPacketPayload {

    public static final Type<S2CRecipeLockPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("goldentweaks", "recipe_lock"));

    public static final StreamCodec<FriendlyByteBuf, S2CRecipeLockPacket> STREAM_CODEC =
        new StreamCodec<>() {
            @Override
            public S2CRecipeLockPacket decode(FriendlyByteBuf buf) {
                BlockPos pos = buf.readBlockPos();
                // A false flag means nothing more follows in this packet, giving a null recipe.
                ResourceLocation recipe = buf.readBoolean() ? buf.readResourceLocation() : null;
                return new S2CRecipeLockPacket(pos, recipe);
            }

            @Override
            public void encode(FriendlyByteBuf buf, S2CRecipeLockPacket packet) {
                buf.writeBlockPos(packet.pos());
                buf.writeBoolean(packet.recipe() != null);
                if (packet.recipe() != null) buf.writeResourceLocation(packet.recipe());
            }
        };

    @NotNull
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(S2CRecipeLockPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // A null recipe is the unlock signal, so the position's entry is removed instead of
            // storing null.
            if (packet.recipe() == null) {
                GTRecipeLocks.remove(packet.pos().asLong());
            } else {
                GTRecipeLocks.put(packet.pos().asLong(), packet.recipe());
            }
        });
    }
}
