/*
 * Client-to-server payload naming the recipe the player picked. The handler runs on the main
 * thread and passes that recipe id to PolymorphArcaneCompat.applySelection for the sending server
 * player. A context whose player is not a ServerPlayer is ignored.
 */
package net.briroza.skina.goldentweaks.network.packet;

import io.netty.buffer.ByteBuf;

import net.briroza.skina.goldentweaks.compat.polymorph.PolymorphArcaneCompat;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record C2SSelectArcaneRecipePacket(ResourceLocation recipe) implements CustomPacketPayload {
    public static final Type<C2SSelectArcaneRecipePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("goldentweaks", "select_arcane_recipe")
    );

    /**
     * The wire form is just the ResourceLocation, and map wraps it into the record and unwraps it
     * again, with no extra framing.
     */
    public static final StreamCodec<ByteBuf, C2SSelectArcaneRecipePacket> STREAM_CODEC = ResourceLocation.STREAM_CODEC
            .map(C2SSelectArcaneRecipePacket::new, C2SSelectArcaneRecipePacket::recipe);

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final C2SSelectArcaneRecipePacket packet, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer player) {
                PolymorphArcaneCompat.applySelection(player, packet.recipe());
            }
        });
    }
}
