/*
 * Reloads the data-driven aspect, category, recipe and research content from a resource manager,
 * on server events and, through loadClientData, on the client. Aspects load first and phials are
 * bound after them, then categories. Research recipe pages are dropped before the recipe and
 * research loaders run. Rift recipes load only when the thaumichorizons mod is present. On the
 * server, item and entity aspect entries wait for the server-started event, while the client path
 * runs them in the same call; both then clear the object tag and crucible recipe caches.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import net.briroza.skina.goldentweaks.compat.thaumichorizons.GTRiftRecipe;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

public class GTThaumcraftRecipeLoader {

    private GTThaumcraftRecipeLoader() {
    }

    @SubscribeEvent
    public static void onServerAboutToStart(ServerAboutToStartEvent event) {
        ResourceManager resourceManager = event.getServer().getResourceManager();

        // Same sequence as the start of loadClientData, which repeats these steps in this order
        // for the client.
        GTAspectEntry.load(resourceManager);
        GTAspectPhials.bind();

        GTThaumcraftCategory.load(resourceManager);

        // Drop research recipe pages before the data-driven recipes are loaded again.
        GTResearchRecipePages.unregisterAll();

        GTInfusionRecipe.load(resourceManager);
        GTCrucibleRecipe.load(resourceManager);
        GTArcaneRecipe.load(resourceManager);
        GTThaumcraftResearch.load(resourceManager);

        // Checked on each load, so rift recipes are skipped entirely whenever thaumichorizons is
        // absent.
        if (ModList.get().isLoaded("thaumichorizons")) {
            GTRiftRecipe.load(resourceManager);
        }
    }

    // Item and entity aspect entries are loaded once the server has started.
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Both entries read the server's resource manager as it stands once the server has
        // started.
        GTItemAspectEntry.load(event.getServer().getResourceManager());
        GTEntityAspectEntry.load(event.getServer().getResourceManager());
        ObjectTagsCache.clear();
        CrucibleRecipeCache.clear();
    }

    // Runs every loader of both server events on the client, then clears the caches.
    public static void loadClientData(ResourceManager resourceManager) {
        GTAspectEntry.load(resourceManager);
        GTAspectPhials.bind();

        GTThaumcraftCategory.load(resourceManager);
        GTResearchRecipePages.unregisterAll();

        GTInfusionRecipe.load(resourceManager);
        GTCrucibleRecipe.load(resourceManager);
        GTArcaneRecipe.load(resourceManager);
        GTThaumcraftResearch.load(resourceManager);

        if (ModList.get().isLoaded("thaumichorizons")) {
            GTRiftRecipe.load(resourceManager);
        }
        GTItemAspectEntry.load(resourceManager);
        GTEntityAspectEntry.load(resourceManager);
        // The caches are cleared only after the item and entity entries have reloaded.
        ObjectTagsCache.clear();
        CrucibleRecipeCache.clear();
    }
}
