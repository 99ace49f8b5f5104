package net.briroza.skina.goldentweaks.compat.polymorph.client;

import com.illusivesoulworks.polymorph.api.client.PolymorphWidgets;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Registers the GoldenTweaks-side Polymorph arcane widgets on the client.
 *
 * <p>Widgets are registered once, at setup, via
 * {@link PolymorphWidgets#registerWidget}; every widget creator returns
 * {@code null} unless the current screen's menu is one it handles. This
 * subscriber covers the arcane workbench and, when Thaumic Energistics is
 * present, the arcane crafting terminal.
 *
 * <p>Does nothing when {@code polymorph} is absent. Per-bench work is delegated
 * to {@link GTWorkbenchPolymorphClient} and {@link GTTerminalPolymorphClient}.
 */
@EventBusSubscriber(modid = "goldentweaks", value = Dist.CLIENT)
public final class GTArcanePolymorphClient {
    private GTArcanePolymorphClient() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Check before any com.illusivesoulworks.* class is referenced.
        if (!ModList.get().isLoaded("polymorph")) {
            return;
        }
        PolymorphWidgets widgets = PolymorphWidgets.getInstance();
        if (widgets == null) {
            return;
        }
        // Each bench class is loaded only when its mod is present, because each one references
        // that mod's menu types.
        if (ModList.get().isLoaded("thaumcraft")) {
            GTWorkbenchPolymorphClient.register(widgets);
        }
        if (ModList.get().isLoaded("thaumicenergistics")) {
            GTTerminalPolymorphClient.register(widgets);
        }
    }
}
