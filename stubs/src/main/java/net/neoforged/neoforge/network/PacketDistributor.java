// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.fml.loading.StandInNetwork;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        StandInNetwork.toServer(payload);
        for (CustomPacketPayload more : payloads) {
            StandInNetwork.toServer(more);
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        StandInNetwork.toClient(player, payload);
        for (CustomPacketPayload more : payloads) {
            StandInNetwork.toClient(player, more);
        }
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
