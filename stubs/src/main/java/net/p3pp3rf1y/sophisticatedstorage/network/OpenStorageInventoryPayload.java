// Stand-in for Sophisticated Storage (net.p3pp3rf1y.sophisticatedstorage), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedstorage.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Asks the server to open the storage screen of the block at the position. */
public record OpenStorageInventoryPayload(BlockPos pos) implements CustomPacketPayload {
    public static final Type<OpenStorageInventoryPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("sophisticatedstorage", "open_storage_inventory"));

    @Override
    public Type<OpenStorageInventoryPayload> type() {
        return TYPE;
    }
}
