// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ChargingCancelPacket(int slot, String skillId, long epoch) implements CustomPacketPayload {
    public static final Type<ChargingCancelPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("academy", "charging_cancel"));

    @Override
    public Type<ChargingCancelPacket> type() {
        return TYPE;
    }
}
