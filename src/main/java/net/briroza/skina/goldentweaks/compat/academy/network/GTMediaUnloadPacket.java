/*
 * Payload handled on the server that removes one track id from a player's loaded-media set in
 * their ability data, and resyncs only when that set actually changed. The codec carries just the
 * id string, and handle defers all work to the main thread before it touches player data.
 */
package net.briroza.skina.goldentweaks.compat.academy.network;

import com.mohistmc.academy.skill.AcademyAttachments;
import com.mohistmc.academy.skill.PlayerAbilityData;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record GTMediaUnloadPacket(String trackId) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<GTMediaUnloadPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("goldentweaks", "media_unload"));

    /**
     * Strings longer than 64 characters fail to encode or decode, so track ids must stay within
     * that limit.
     */
    public static final StreamCodec<ByteBuf, GTMediaUnloadPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.stringUtf8(64), GTMediaUnloadPacket::trackId,
                    GTMediaUnloadPacket::new);

    @Override
    public @NotNull CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(GTMediaUnloadPacket msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // Only a server player has ability data to edit, so on any other side the packet is
            // ignored.
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            PlayerAbilityData data = sp.getData(AcademyAttachments.PLAYER_ABILITY);
            // remove returns false for an id that is not loaded, so an unknown or duplicate unload
            // sends no sync.
            if (data.getLoadedMedia().remove(msg.trackId())) {
                data.syncTo(sp);
            }
        });
    }
}
