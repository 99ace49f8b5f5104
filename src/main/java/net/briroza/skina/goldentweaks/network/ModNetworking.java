/*
 * Registers every custom payload of the goldentweaks mod with NeoForge when the payload-handler
 * event fires, pairing each type id with its stream codec and handler. Client-to-server payloads
 * go through playToServer and run their handler on the server. Server-to-client payloads go
 * through playToClient and run on the client. All registrations share one version string, and one
 * server-bound payload is registered only when another mod is present. The handlers themselves
 * live on each packet record as static handle methods.
 */
package net.briroza.skina.goldentweaks.network;

import net.briroza.skina.goldentweaks.compat.academy.network.GTMediaUnloadPacket;
import net.briroza.skina.goldentweaks.network.packet.C2SMachineNamePacket;
import net.briroza.skina.goldentweaks.network.packet.C2SMachineOverclockPacket;
import net.briroza.skina.goldentweaks.network.packet.C2SMachineParallelPacket;
import net.briroza.skina.goldentweaks.network.packet.C2SOpenSsContraptionStoragePacket;
import net.briroza.skina.goldentweaks.network.packet.C2SPickupItemPacket;
import net.briroza.skina.goldentweaks.network.packet.C2SPortTextPacket;
import net.briroza.skina.goldentweaks.network.packet.C2SPortTogglePacket;
import net.briroza.skina.goldentweaks.network.packet.C2SSelectArcaneRecipePacket;
import net.briroza.skina.goldentweaks.network.packet.C2SSsContraptionAttackPacket;
import net.briroza.skina.goldentweaks.network.packet.C2SUpdatePickupSettingsPacket;
import net.briroza.skina.goldentweaks.network.packet.S2CReactionProductsPacket;
import net.briroza.skina.goldentweaks.network.packet.S2CRecipeLockPacket;
import net.briroza.skina.goldentweaks.network.packet.S2CShowMultiblockProjectionPacket;
import net.briroza.skina.goldentweaks.network.packet.S2CSsStorageRenderPacket;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "goldentweaks")
public class ModNetworking {

    /**
     * Version string passed to the registrar for every payload below. Both sides must agree on it,
     * so changing any payload's wire format without changing this lets mismatched builds misread
     * each other.
     */
    private static final String PROTOCOL = "2";

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // One registrar carries every registration, so all payloads share the PROTOCOL version and
        // the same registration point.
        PayloadRegistrar reg = event.registrar(PROTOCOL);

        // Each entry binds a payload's TYPE id to its codec and handler; ids must be distinct, and
        // the codec must stay symmetric so bytes written by one side read back into the same
        // record.
        reg.playToServer(
                C2SPickupItemPacket.TYPE,
                C2SPickupItemPacket.STREAM_CODEC,
                C2SPickupItemPacket::handle
        );
        reg.playToServer(
                C2SUpdatePickupSettingsPacket.TYPE,
                C2SUpdatePickupSettingsPacket.STREAM_CODEC,
                C2SUpdatePickupSettingsPacket::handle
        );
        reg.playToServer(
                C2SSelectArcaneRecipePacket.TYPE,
                C2SSelectArcaneRecipePacket.STREAM_CODEC,
                C2SSelectArcaneRecipePacket::handle
        );
        reg.playToServer(
                C2SSsContraptionAttackPacket.TYPE,
                C2SSsContraptionAttackPacket.STREAM_CODEC,
                C2SSsContraptionAttackPacket::handle
        );
        reg.playToServer(
                C2SOpenSsContraptionStoragePacket.TYPE,
                C2SOpenSsContraptionStoragePacket.STREAM_CODEC,
                C2SOpenSsContraptionStoragePacket::handle
        );
        // Client-bound payloads start here; their handlers run on the receiving client rather than
        // the server.
        reg.playToClient(
                S2CSsStorageRenderPacket.TYPE,
                S2CSsStorageRenderPacket.STREAM_CODEC,
                S2CSsStorageRenderPacket::handle
        );
        reg.playToClient(
                S2CShowMultiblockProjectionPacket.TYPE,
                S2CShowMultiblockProjectionPacket.STREAM_CODEC,
                S2CShowMultiblockProjectionPacket::handle
        );
        reg.playToClient(
                S2CReactionProductsPacket.TYPE,
                S2CReactionProductsPacket.STREAM_CODEC,
                S2CReactionProductsPacket::handle
        );
        reg.playToClient(
                S2CRecipeLockPacket.TYPE,
                S2CRecipeLockPacket.STREAM_CODEC,
                S2CRecipeLockPacket::handle
        );

        // Port and machine edit payloads, all sent from client screens to the server and validated
        // there before touching a block entity.
        reg.playToServer(C2SPortTextPacket.TYPE, C2SPortTextPacket.STREAM_CODEC, C2SPortTextPacket::handle);
        reg.playToServer(C2SPortTogglePacket.TYPE, C2SPortTogglePacket.STREAM_CODEC, C2SPortTogglePacket::handle);

        reg.playToServer(C2SMachineNamePacket.TYPE, C2SMachineNamePacket.STREAM_CODEC, C2SMachineNamePacket::handle);
        reg.playToServer(C2SMachineOverclockPacket.TYPE, C2SMachineOverclockPacket.STREAM_CODEC, C2SMachineOverclockPacket::handle);
        reg.playToServer(C2SMachineParallelPacket.TYPE, C2SMachineParallelPacket.STREAM_CODEC, C2SMachineParallelPacket::handle);

        // Registered only when Academy is loaded: its media player sends this payload when a
        // built-in track is deleted.
        if (ModList.get().isLoaded("academy")) {
            reg.playToServer(GTMediaUnloadPacket.TYPE, GTMediaUnloadPacket.STREAM_CODEC, GTMediaUnloadPacket::handle);
        }
    }
}
