// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** Sends payloads. The stand-in host has no connection: every send is kept in SENT, in order. */
public final class PacketDistributor {
    /** A payload sent, and to whom: a player, the players near a point, or the server. */
    public record Sent(CustomPacketPayload payload, String target, List<ServerPlayer> players) {
    }

    public static final List<Sent> SENT = new ArrayList<>();
    /** Every payload the client sent to the server, oldest first. */
    public static final List<CustomPacketPayload> SENT_TO_SERVER = new ArrayList<>();

    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        SENT_TO_SERVER.add(payload);
        SENT_TO_SERVER.addAll(List.of(payloads));
        SENT.add(new Sent(payload, "server", List.of()));
        for (CustomPacketPayload more : payloads) {
            SENT.add(new Sent(more, "server", List.of()));
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        SENT.add(new Sent(payload, "player", List.of(player)));
    }

    /** The players of the level within the radius of the point, except the excluded one. */
    public static void sendToPlayersNear(ServerLevel level, ServerPlayer excluded, double x, double y, double z, double radius,
            CustomPacketPayload payload) {
        List<ServerPlayer> near = level.players().stream().filter(player -> player != excluded)
                .filter(player -> player.distanceToSqr(x, y, z) < radius * radius).toList();
        SENT.add(new Sent(payload, "near", near));
    }
}
