/*
 * On common setup, when both appflux and ae2helpers are loaded, registers ae2helpers' result
 * import card as an upgrade, at most one per machine, for each pattern provider item that exists.
 * The registration is deferred with enqueueWork so that it runs on the main thread.
 */
package net.briroza.skina.goldentweaks.compat.appflux;

import appeng.api.upgrades.Upgrades;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Registra la carta de importación de ae2helpers como mejora de los proveedores de patrones
 * cuando Applied Flux y ae2helpers están cargados.
 */
public final class AppliedFluxCompat {

    private static final String IMPORT_CARD_ID = "ae2helpers:result_import_card";
    private static final String[] PROVIDER_ITEM_IDS = {
            "ae2:pattern_provider",
            "ae2:cable_pattern_provider",
            "extendedae:ex_pattern_provider",
            "extendedae:ex_pattern_provider_part"
    };

    private AppliedFluxCompat() {
    }

    public static void onCommonSetup(FMLCommonSetupEvent event) {
        if (!ModList.get().isLoaded("appflux") || !ModList.get().isLoaded("ae2helpers")) return;
        event.enqueueWork(() -> {
            Item card = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(IMPORT_CARD_ID)).orElse(null);
            // If the card item is missing, nothing is registered and no log line is written.
            if (card == null) return;
            for (String providerId : PROVIDER_ITEM_IDS) {
                Item provider = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(providerId)).orElse(Items.AIR);
                // Providers from absent mods resolve to air and are skipped, so without extendedae
                // only the two ae2 providers get the card.
                if (provider != Items.AIR) {
                    Upgrades.add(card, provider, 1, "gui.ae2helpers.import_card");
                }
            }
            GoldenTweaks.LOGGER.info("AppliedFlux + ae2helpers: registered the result import card for pattern providers");
        });
    }
}
