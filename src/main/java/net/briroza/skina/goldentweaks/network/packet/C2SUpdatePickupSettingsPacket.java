/*
 * Client-to-server payload that carries a player's pickup settings. Encoding is delegated entirely
 * to PickupSettings.STREAM_CODEC. On the main thread the handler hands the settings to
 * PickupSettingsManager.update, keyed by the sender's UUID, and ignores any context without a
 * server player.
 */
package net.briroza.skina.goldentweaks.network.packet;

import net.briroza.skina.goldentweaks.network.PickupSettings;
import net.briroza.skina.goldentweaks.network.PickupSettingsManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record C2SUpdatePickupSettingsPacket(PickupSettings settings) implements CustomPacketPayload {
    public static final Type<C2SUpdatePickupSettingsPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("goldentweaks", "update_pickup_settings"));

    /**
     * map wraps and unwraps the record, so the bytes on the wire are exactly those of
     * PickupSettings.
     */
    public static final StreamCodec<FriendlyByteBuf, C2SUpdatePickupSettingsPacket> STREAM_CODEC =
            PickupSettings.STREAM_CODEC.map(C2SUpdatePickupSettingsPacket::new, C2SUpdatePickupSettingsPacket::settings);

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final C2SUpdatePickupSettingsPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer player) {
                // The settings are stored under the UUID rather than the player object.
                PickupSettingsManager.update(player.getUUID(), pkt.settings());
            }
        });
    }
}
