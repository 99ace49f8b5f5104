/*
 * The mod's entry point. The constructor registers the client and common configs and joins every
 * part that does not start itself: the deferred registers and mod-bus listeners here, the
 * client-only parts through GoldenTweaksClient.
 */
package net.briroza.skina.goldentweaks;

import com.mojang.logging.LogUtils;

import net.briroza.skina.goldentweaks.compat.academy.AcademyStormWingFallImmunity;
import net.briroza.skina.goldentweaks.compat.academy.GTRailgunDestruction;
import net.briroza.skina.goldentweaks.compat.academy.GTThermalCoinRailgun;
import net.briroza.skina.goldentweaks.compat.appflux.AppliedFluxCompat;
import net.briroza.skina.goldentweaks.compat.createaerofreight.GTBountifulRewardPools;
import net.briroza.skina.goldentweaks.compat.createaerofreight.GTEditorTransfer;
import net.briroza.skina.goldentweaks.compat.createoreexcavation.GTCreateOreExcavationItems;
import net.briroza.skina.goldentweaks.compat.flavorimmerseddaily.FidAdditionalItems;
import net.briroza.skina.goldentweaks.compat.ftbchunks.GTClaimProtection;
import net.briroza.skina.goldentweaks.compat.mekanism.GTMekanismChemicals;
import net.briroza.skina.goldentweaks.compat.mioicif.GTMioIcifCreativeTab;
import net.briroza.skina.goldentweaks.compat.mioicif.GTMioIcifDieselGeneratorCompat;
import net.briroza.skina.goldentweaks.compat.oei.OreUnificationGuard;
import net.briroza.skina.goldentweaks.compat.sophisticatedstorage.SSCreateCompat;
import net.briroza.skina.goldentweaks.compat.thaumcraft.GTThaumcraftRecipeLoader;
import net.briroza.skina.goldentweaks.compat.thaumicbases.GTThaumicBasesFurnaceCompat;
import net.briroza.skina.goldentweaks.compat.thaumicenergistics.GTPortEssentiaEndpointProvider;
import net.briroza.skina.goldentweaks.compat.thermal.GTThermalFantasyCreativeTab;
import net.briroza.skina.goldentweaks.compat.thermal.GTThermalFantasyItems;
import net.briroza.skina.goldentweaks.compat.thermal.ThermalAdditionalItems;
import net.briroza.skina.goldentweaks.compat.thermal.ThermalCrystallarieumAugment;
import net.briroza.skina.goldentweaks.compat.traveloptics.TravelOpticsSummonProtection;
import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.briroza.skina.goldentweaks.content.GoldenDandelion;
import net.briroza.skina.goldentweaks.content.craftsmen.GTCraftsmenCreativeTabs;
import net.briroza.skina.goldentweaks.content.craftsmen.GTCraftsmenItems;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockCreativeTabs;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortCapabilities;
import net.briroza.skina.goldentweaks.content.reactors.GTReactorCreativeTabs;
import net.briroza.skina.goldentweaks.content.reactors.GTReactorFluids;
import net.briroza.skina.goldentweaks.content.reactors.GTReactorItems;
import net.briroza.skina.goldentweaks.util.ModPresent;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.slf4j.Logger;

/**
 * FML builds this class once while loading mods, and the constructor receives the mod bus, the
 * container and the physical side.
 */
@Mod("goldentweaks")
public final class GoldenTweaks {
    /**
     * Shared by the whole mod; GTAspectEntry, for one, warns through it when an aspect is skipped.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * All wiring happens here, during mod construction, before the mod bus fires its registry and
     * setup events, so each deferred register and listener is attached in time. Each compat class
     * is reached only inside its ModList check, so it is loaded only when the mods it works with
     * are present.
     */
    public GoldenTweaks(IEventBus modBus, ModContainer container, Dist dist) {
        // The CLIENT config is loaded only on the physical client; the COMMON one is loaded on
        // both sides.
        container.registerConfig(ModConfig.Type.CLIENT, GoldenTweaksClientConfig.SPEC);
        container.registerConfig(ModConfig.Type.COMMON, GoldenTweaksCommonConfig.SPEC);

        // Registered on every install, with no mod check.
        GoldenDandelion.register(modBus);
        // reactors_craftsmen
        GTReactorItems.register(modBus);
        // The reactor and craftsmen sets need no other mod, so they are always registered.
        GTReactorFluids.register(modBus);
        GTReactorCreativeTabs.register(modBus);
        GTCraftsmenItems.register(modBus);
        GTCraftsmenCreativeTabs.register(modBus);
        // mekanism
        if (ModList.get().isLoaded("mekanism")) {
            // The chemicals are registered only when Mekanism is loaded.
            GTMekanismChemicals.register(modBus);
        }
        // multiblock
        GTMultiblockBlocks.register(modBus);
        GTMultiblockCreativeTabs.register(modBus);
        if (ModList.get().isLoaded("avaritia_more_items")) {
            // No event class is given, so the event type is taken from the parameter type of
            // GTPortCapabilities.register.
            modBus.addListener(GTPortCapabilities::register);
        }
        if (ModList.get().isLoaded("thaumicenergistics")) {
            // Runs at common setup, which comes after registration has finished.
            modBus.addListener(FMLCommonSetupEvent.class, GTPortEssentiaEndpointProvider::register);
        }
        // mioicif
        if (ModList.get().isLoaded("mio_icif")) {
            // This event fires once for each creative tab being built, so the handler sees every
            // tab and must pick its own.
            modBus.addListener(BuildCreativeModeTabContentsEvent.class, GTMioIcifCreativeTab::addPatternStorage);
            // Capabilities are registered on the mod bus, and only when mio_icif is loaded.
            modBus.addListener(RegisterCapabilitiesEvent.class, GTMioIcifDieselGeneratorCompat::registerCapabilities);
        }
        // Both oelib and oneenoughitem must be loaded. Registering a Class on the game bus
        // subscribes its static @SubscribeEvent methods.
        if (ModList.get().isLoaded("oelib") && ModList.get().isLoaded("oneenoughitem")) {
            NeoForge.EVENT_BUS.register(OreUnificationGuard.class);
        }
        // ae2
        if (ModList.get().isLoaded("appflux")) {
            // AppliedFlux's hook also runs at common setup.
            modBus.addListener(FMLCommonSetupEvent.class, AppliedFluxCompat::onCommonSetup);
        }
        // thermal: the augment items extend Thermal's AugmentItem; the tab lists them
        if (ModList.get().isLoaded("thermal")) {
            ThermalAdditionalItems.register(modBus);
            GTThermalFantasyItems.register(modBus);
            ThermalCrystallarieumAugment.register(modBus);
            // The tab is registered last among the Thermal sets and, like the items, only when
            // Thermal is loaded.
            GTThermalFantasyCreativeTab.register(modBus);
        }
        // maid_render
        if (ModList.get().isLoaded("academy")) {
            NeoForge.EVENT_BUS.register(AcademyStormWingFallImmunity.class);
            NeoForge.EVENT_BUS.register(GTRailgunDestruction.class);
            if (ModList.get().isLoaded("thermal")) {
                // The coin railgun needs both Academy and Thermal, so it is nested inside the
                // Academy check.
                NeoForge.EVENT_BUS.register(GTThermalCoinRailgun.class);
            }
        }
        // Besides both mods, this needs ModPresent.checkIfPresent to accept the familiars-library
        // class name given here.
        if (ModList.get().isLoaded("irons_spellbooks") && ModList.get().isLoaded("traveloptics")
                && ModPresent.checkIfPresent("net.alshanex.familiarslib.entity.AbstractSpellCastingPet")) {
            NeoForge.EVENT_BUS.register(TravelOpticsSummonProtection.class);
        }
        if (ModList.get().isLoaded("flavor_immersed_daily")) {
            // This set is registered only when flavor_immersed_daily is loaded.
            FidAdditionalItems.register(modBus);
        }
        // create
        if (ModList.get().isLoaded("create") && ModList.get().isLoaded("sophisticatedstorage")) {
            // Create and Sophisticated Storage must both be loaded.
            SSCreateCompat.register(modBus);
        }
        if (ModList.get().isLoaded("createoreexcavation")) {
            GTCreateOreExcavationItems.register(modBus);
        }
        if (ModList.get().isLoaded("create_aerofreight")) {
            // The event type is again inferred from the method's parameter.
            modBus.addListener(GTEditorTransfer::register);
            if (ModList.get().isLoaded("bountiful")) {
                // The Bountiful reward pools need both create_aerofreight and bountiful.
                NeoForge.EVENT_BUS.register(GTBountifulRewardPools.class);
            }
        }
        // thaumcraft
        if (ModList.get().isLoaded("thaumcraft")) {
            // The recipe loader is subscribed to the game bus, not the mod bus.
            NeoForge.EVENT_BUS.register(GTThaumcraftRecipeLoader.class);
        }
        if (ModList.get().isLoaded("thaumicbases")) {
            // The furnace capabilities are registered only when Thaumic Bases is loaded.
            modBus.addListener(RegisterCapabilitiesEvent.class, GTThaumicBasesFurnaceCompat::registerCapabilities);
        }
        // viewers
        if (ModList.get().isLoaded("ftbchunks")) {
            // Claim protection joins the game bus only when FTB Chunks is loaded.
            NeoForge.EVENT_BUS.register(GTClaimProtection.class);
        }

        // This is true on any physical client, including one that runs an integrated server. It is
        // the only place GoldenTweaksClient is referenced, so the class is never loaded on a
        // dedicated server.
        if (dist.isClient()) {
            GoldenTweaksClient.init(modBus);
        }
    }
}
