/*
 * Runs two compaction passes over every mod's scan data on the main thread after loading, first
 * the metadata sets and then the type text, and logs each count.
 */
package net.briroza.skina.goldentweaks.event;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.util.GTScanDataCompactor;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;

/**
 * Compacts the mods' scan metadata and shares its type text once loading has completed,
 * keeping all records and type objects.
 */
@EventBusSubscriber(modid = "goldentweaks")
public final class ScanDataMemoryEvent {
    @SubscribeEvent
    public static void onLoadComplete(FMLLoadCompleteEvent event) {
        event.enqueueWork(() -> {
            try {
                int shared = GTScanDataCompactor.compact(ModList.get().getAllScanData());
                GoldenTweaks.LOGGER.info(
                        "Compacted {} scan metadata sets; all records retained", shared);
                // Scan data is fetched again for the second pass. Because both passes share one
                // try block, a failure in the first pass skips the second.
                int sharedTypes = GTScanDataCompactor.compactTypeText(
                        ModList.get().getAllScanData());
                GoldenTweaks.LOGGER.info(
                        "Shared {} scan type text references; all type objects retained",
                        sharedTypes);
            } catch (ReflectiveOperationException | RuntimeException exception) {
                GoldenTweaks.LOGGER.warn("Could not compact scan metadata sets", exception);
            }
        });
    }
}
