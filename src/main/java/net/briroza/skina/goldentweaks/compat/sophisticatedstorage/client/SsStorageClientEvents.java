/*
 * Links the two integration menu types to their client screens. Nothing is registered unless both
 * Create and Sophisticated Storage are loaded, so the screens exist only when the integration can
 * run.
 */
package net.briroza.skina.goldentweaks.compat.sophisticatedstorage.client;

import net.briroza.skina.goldentweaks.compat.sophisticatedstorage.SsStorageMenus;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = "goldentweaks", value = Dist.CLIENT)
public class SsStorageClientEvents {

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        if (!ModList.get().isLoaded("create") || !ModList.get().isLoaded("sophisticatedstorage")) return;

        // The storage menu opens SsStorageScreen, and the settings menu opens
        // SsStorageSettingsScreen.
        event.register(SsStorageMenus.STORAGE.get(), SsStorageScreen::new);
        event.register(SsStorageMenus.SETTINGS.get(), SsStorageSettingsScreen::new);
    }
}
