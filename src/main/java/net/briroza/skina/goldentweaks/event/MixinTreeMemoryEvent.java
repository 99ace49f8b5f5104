/*
 * After all mods have loaded, shares repeated text held by loaded Mixin templates through
 * GTMixinTreeText and logs the count. The work runs on the main thread via enqueueWork, and any
 * reflective or runtime failure only produces a warning.
 */
package net.briroza.skina.goldentweaks.event;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.util.GTMixinTreeText;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;

@EventBusSubscriber(modid = "goldentweaks")
public final class MixinTreeMemoryEvent {
    @SubscribeEvent
    public static void onLoadComplete(FMLLoadCompleteEvent event) {
        event.enqueueWork(() -> {
            try {
                int shared = GTMixinTreeText.compactLoaded();
                GoldenTweaks.LOGGER.info(
                        "Shared {} Mixin template text references; all bytecode retained", shared);
            } catch (ReflectiveOperationException | RuntimeException exception) {
                GoldenTweaks.LOGGER.warn("Could not share Mixin template text", exception);
            }
        });
    }
}
