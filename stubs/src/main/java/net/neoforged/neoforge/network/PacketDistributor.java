// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.fml.loading.StandInNetwork;

/** Sends payloads through the stand-in host's StandInNetwork; every send is also kept in SENT, in order, with its target. */
public final class PacketDistributor {
    /** A payload sent, and to whom: a player, the players near a point, or the server. */
    public record Sent(CustomPacketPayload payload, String target, List<ServerPlayer> players) {
    }

    public static final List<Sent> SENT = new ArrayList<>();

    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send("server", List.of(), StandInNetwork::toServer, payload, payloads);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send("player", List.of(player), sent -> StandInNetwork.toClient(player, sent), payload, payloads);
    }

    private static void send(String target, List<ServerPlayer> players, Consumer<CustomPacketPayload> deliver,
            CustomPacketPayload payload, CustomPacketPayload... payloads) {
        SENT.add(new Sent(payload, target, players));
        deliver.accept(payload);
        for (CustomPacketPayload more : payloads) {
            SENT.add(new Sent(more, target, players));
            deliver.accept(more);
        }
    }

    /** The players of the level within the radius of the point, except the excluded one. */
    public static void sendToPlayersNear(ServerLevel level, ServerPlayer excluded, double x, double y, double z, double radius,
            CustomPacketPayload payload) {
        List<ServerPlayer> near = level.players().stream().filter(player -> player != excluded)
                .filter(player -> player.distanceToSqr(x, y, z) < radius * radius).toList();
        SENT.add(new Sent(payload, "near", near));
        near.forEach(player -> StandInNetwork.toClient(player, payload));
    }

    /** Sends to every player in the entity's level, the players that see it. */
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (var player : entity.level().players()) {
            if (player instanceof ServerPlayer serverPlayer && player != entity) {
                sendToPlayer(serverPlayer, payload, payloads);
            }
        }
    }
}
