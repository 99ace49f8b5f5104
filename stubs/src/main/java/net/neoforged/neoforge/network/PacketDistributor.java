// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PacketDistributor {
    /** Every payload the client sent to the server, oldest first. */
    public static final List<CustomPacketPayload> SENT_TO_SERVER = new ArrayList<>();

    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        SENT_TO_SERVER.add(payload);
        SENT_TO_SERVER.addAll(List.of(payloads));
    }
}
