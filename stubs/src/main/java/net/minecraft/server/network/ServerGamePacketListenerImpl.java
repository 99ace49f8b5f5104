// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/** A player's connection on the server; the stand-in host keeps what it sends with the distributor's sends and delivers it to the client. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** NeoForge: sends a payload to this player. */
    public void send(CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }
}
