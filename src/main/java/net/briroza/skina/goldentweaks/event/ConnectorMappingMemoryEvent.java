/*
 * Once loading has finished, and only when a mod with id connector is present, asks
 * GTMappingStrings to share duplicate mapping strings and logs how many it shared.
 */
package net.briroza.skina.goldentweaks.event;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.compat.connector.GTMappingStrings;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;

@EventBusSubscriber(modid = "goldentweaks")
public final class ConnectorMappingMemoryEvent {
    @SubscribeEvent
    public static void onLoadComplete(FMLLoadCompleteEvent event) {
        if (!ModList.get().isLoaded("connector")) {
            return;
        }
        // enqueueWork defers the compaction to the main thread after parallel mod loading. Any
        // reflective or runtime failure is logged as a warning, and loading carries on.
        event.enqueueWork(() -> {
            try {
                int shared = GTMappingStrings.compactLoadedResolver();
                GoldenTweaks.LOGGER.info("Shared {} duplicate Connector mapping strings", shared);
            } catch (ReflectiveOperationException | RuntimeException exception) {
                GoldenTweaks.LOGGER.warn("Could not compact Connector mapping strings", exception);
            }
        });
    }
}
