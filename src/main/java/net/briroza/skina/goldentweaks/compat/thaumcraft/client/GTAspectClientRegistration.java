/*
 * When the local player logs in, this reloads the aspect entries by handing the client's currently
 * loaded packs to GTAspectEntry.load through a new server-data resource manager.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft.client;

import net.briroza.skina.goldentweaks.compat.thaumcraft.GTAspectEntry;
import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

@OnlyIn(Dist.CLIENT)
public final class GTAspectClientRegistration {

    private GTAspectClientRegistration() {}

    @SubscribeEvent
    public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        // Reads the aspect data from the client's loaded packs as server data
        var resPacks = Minecraft.getInstance().getResourceManager().listPacks().toList();
        // The packs are wrapped as SERVER_DATA so the manager reads their data files rather than
        // their client assets.
        GTAspectEntry.load(new MultiPackResourceManager(PackType.SERVER_DATA, resPacks));
    }
}
