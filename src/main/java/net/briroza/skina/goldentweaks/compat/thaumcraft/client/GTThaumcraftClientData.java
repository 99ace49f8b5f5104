/*
 * Refreshes Thaumcraft data on the client each time the player logs in to a world. With an
 * integrated server, clearing ObjectTagsCache and CrucibleRecipeCache is enough. For a remote
 * server, the client's packs are reopened as server data and passed to
 * GTThaumcraftRecipeLoader.loadClientData.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft.client;

import java.util.List;

import net.briroza.skina.goldentweaks.compat.thaumcraft.CrucibleRecipeCache;
import net.briroza.skina.goldentweaks.compat.thaumcraft.GTThaumcraftRecipeLoader;
import net.briroza.skina.goldentweaks.compat.thaumcraft.ObjectTagsCache;
import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

/// Loads Thaumcraft client data whenever the player logs in to a world.
///
/// On a singleplayer server only the object tags and crucible recipe caches are cleared; otherwise
/// the data is loaded from the client's resource packs through `GTThaumcraftRecipeLoader`.
@OnlyIn(Dist.CLIENT)
public final class GTThaumcraftClientData {
  private GTThaumcraftClientData() {}

  @SubscribeEvent
  public static void onLoggingIn(final ClientPlayerNetworkEvent.LoggingIn event) {
    if (Minecraft.getInstance().hasSingleplayerServer()) {
      ObjectTagsCache.clear();
      CrucibleRecipeCache.clear();
      return;
    }

    // The packs already loaded by the client are reused. They are wrapped as PackType.SERVER_DATA
    // so that the loader reads their data-side files instead of client assets.
    final List<PackResources> resources = Minecraft.getInstance().getResourceManager().listPacks().toList();
    final var resourceManager = new MultiPackResourceManager(PackType.SERVER_DATA, resources);
    GTThaumcraftRecipeLoader.loadClientData(resourceManager);
  }
}
