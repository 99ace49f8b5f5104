/*
 * The client-only half of the start, called by GoldenTweaks on the client alone, so that no
 * client-only class is touched on a dedicated server. It subscribes the client game-bus handlers
 * that carry no @EventBusSubscriber of their own.
 */
package net.briroza.skina.goldentweaks;

import net.briroza.skina.goldentweaks.compat.academy.GMMediaPlayerState;
import net.briroza.skina.goldentweaks.compat.astralsorcery.GTFocalPointColumnRenderer;
import net.briroza.skina.goldentweaks.compat.createoreexcavation.GTCreateOreExcavationTooltip;
import net.briroza.skina.goldentweaks.compat.dangomusic.GTDangoMusicEvents;
import net.briroza.skina.goldentweaks.compat.emilink.GTEmiLinkCacheGuard;
import net.briroza.skina.goldentweaks.compat.maidsoulcore.MaidLogSuppressor;
import net.briroza.skina.goldentweaks.compat.mcwifipnp.McWifiPnPZstdPortLayout;
import net.briroza.skina.goldentweaks.compat.thaumcraft.client.GTThaumcraftClientData;
import net.briroza.skina.goldentweaks.event.ClientWindowSizeGuard;
import net.briroza.skina.goldentweaks.event.QuestBookRecipeKeyHandler;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Package-private and never instantiated; its one entry is the static init that GoldenTweaks
 * calls.
 */
final class GoldenTweaksClient {
    private GoldenTweaksClient() {
    }

    /**
     * Runs during mod construction, so the FMLClientSetupEvent listener added below is attached
     * before that event fires.
     */
    static void init(IEventBus modBus) {
        // The window-size guard needs no other mod and is always subscribed.
        NeoForge.EVENT_BUS.register(ClientWindowSizeGuard.class);
        if (ModList.get().isLoaded("mcwifipnp")) {
            NeoForge.EVENT_BUS.register(McWifiPnPZstdPortLayout.class);
        }
        // thermal
        if (ModList.get().isLoaded("astralsorcery")) {
            // The focal-point renderer is subscribed only when Astral Sorcery is loaded.
            NeoForge.EVENT_BUS.register(GTFocalPointColumnRenderer.class);
        }
        // maid_render
        MaidLogSuppressor.installIfPresent();
        if (ModList.get().isLoaded("academy")) {
            NeoForge.EVENT_BUS.register(GMMediaPlayerState.class);
        }
        if (ModList.get().isLoaded("dangomusic")) {
            NeoForge.EVENT_BUS.register(GTDangoMusicEvents.class);
        }
        // create
        if (ModList.get().isLoaded("createoreexcavation")) {
            NeoForge.EVENT_BUS.register(GTCreateOreExcavationTooltip.class);
        }
        // thaumcraft
        if (ModList.get().isLoaded("thaumcraft")) {
            NeoForge.EVENT_BUS.register(GTThaumcraftClientData.class);
        }
        // viewers
        if (ModList.get().isLoaded("emi") && ModList.get().isLoaded("ftbquests")) {
            // The recipe key handler needs both EMI and FTB Quests.
            NeoForge.EVENT_BUS.register(QuestBookRecipeKeyHandler.class);
        }
        if (ModList.get().isLoaded("emilink")) {
            // The lambda drops the event because onClientSetup takes no arguments, so it simply
            // runs at client setup.
            modBus.addListener(FMLClientSetupEvent.class, event -> GTEmiLinkCacheGuard.onClientSetup());
        }
    }
}
