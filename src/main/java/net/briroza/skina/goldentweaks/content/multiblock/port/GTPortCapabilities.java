/*
 * Registers the port block entity's capabilities when NeoForge fires RegisterCapabilitiesEvent.
 * Each provider lambda checks the port's kind on every lookup, so a port whose kind changes
 * exposes different capabilities without re-registering; the side argument is never used. AMI and
 * NeoForge item, fluid and energy capabilities are always registered, while the Mekanism chemical
 * and Thaumcraft essentia ones are added only when those mods are loaded.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

import mekanism.api.chemical.IChemicalHandler;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.weibai.avaritia_more_items.common.capability.AMICapabilities;

import thaumcraft.api.aspects.EssentiaCapabilities;
import thaumcraft.api.aspects.IEssentiaTransport;

/**
 * Capability registration for the port block entity. Every capability is registered for the one port type and
 * resolves to null when the port's {@link GTPortKind} does not serve it; {@link GTPortKind#GENERAL} serves all.
 */
public final class GTPortCapabilities {

    private GTPortCapabilities() {
    }

    public static void register(RegisterCapabilitiesEvent event) {
        // Precondition: PORT_ENTITY must be set before this event fires; the assert itself is only
        // checked when assertions are enabled.
        assert GTMultiblockBlocks.PORT_ENTITY != null;
        // One type serves every registration below, since ports of every kind share it.
        BlockEntityType<GTPortBlockEntity> okType = GTMultiblockBlocks.PORT_ENTITY.get();

        // AMI and NeoForge item / fluid / energy capabilities, each null when the kind doesn't match.
        event.registerBlockEntity(AMICapabilities.ITEM.block(), okType,
                (blockEntity, side) ->
                        (blockEntity.kind() == GTPortKind.ITEM || blockEntity.kind() == GTPortKind.GENERAL)
                                ? blockEntity.itemHandler() : null);
        // FLUID and GENERAL ports expose their fluid handler; every other kind returns null, so no
        // capability is found.
        event.registerBlockEntity(AMICapabilities.FLUID.block(), okType,
                (blockEntity, side) ->
                        (blockEntity.kind() == GTPortKind.FLUID || blockEntity.kind() == GTPortKind.GENERAL)
                                ? blockEntity.fluidHandler() : null);
        event.registerBlockEntity(AMICapabilities.ENERGY.block(), okType,
                (blockEntity, side) ->
                        (blockEntity.kind() == GTPortKind.ENERGY || blockEntity.kind() == GTPortKind.GENERAL)
                                ? blockEntity.energyStorage() : null);
        // NeoForge's own item capability is backed by the same itemHandler accessor as the AMI
        // one, so both APIs see the same inventory.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, okType,
                (blockEntity, side) ->
                        (blockEntity.kind() == GTPortKind.ITEM || blockEntity.kind() == GTPortKind.GENERAL)
                                ? blockEntity.itemHandler() : null);
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, okType,
                (blockEntity, side) ->
                        (blockEntity.kind() == GTPortKind.FLUID || blockEntity.kind() == GTPortKind.GENERAL)
                                ? blockEntity.fluidHandler() : null);
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, okType,
                (blockEntity, side) ->
                        (blockEntity.kind() == GTPortKind.ENERGY || blockEntity.kind() == GTPortKind.GENERAL)
                                ? blockEntity.energyStorage() : null);
        // Mekanism chemical + Thaumcraft essentia live in separate inner classes so their
        // mod types are only resolved when the mod is loaded.
        if (ModList.get().isLoaded("mekanism")) {
            MekanismChemicals.register(event);
        }
        if (ModList.get().isLoaded("thaumcraft")) {
            ThaumcraftEssentia.register(event);
        }
        // Logs the number of GTPortKind values, not the number of capabilities registered.
        GoldenTweaks.LOGGER.debug("[GT] registered port capabilities for {} kinds", GTPortKind.values().length);
    }

    /** Mekanism chemical capability. */
    private static final class MekanismChemicals {
        private static void register(RegisterCapabilitiesEvent event) {
            // Returns quietly when the port type is unset, where the outer method asserts instead.
            if (GTMultiblockBlocks.PORT_ENTITY == null) return;
            // Mekanism's Capabilities is written out in full because the NeoForge Capabilities
            // class is already imported under that name; chemicalStorage() must return an
            // IChemicalHandler for CHEMICAL and GENERAL ports or the cast throws
            // ClassCastException.
            event.registerBlockEntity(mekanism.common.capabilities.Capabilities.CHEMICAL.block(),
                    GTMultiblockBlocks.PORT_ENTITY.get(),
                    (blockEntity, side) -> (blockEntity.kind() == GTPortKind.CHEMICAL
                            || blockEntity.kind() == GTPortKind.GENERAL)
                            ? (IChemicalHandler) blockEntity.chemicalStorage() : null);
        }
    }

    /** Thaumcraft essentia transport capability. */
    private static final class ThaumcraftEssentia {
        private static void register(RegisterCapabilitiesEvent event) {
            if (GTMultiblockBlocks.PORT_ENTITY == null) return;
            // For ESSENTIA and GENERAL ports, essentiaTransportObject() must return an
            // IEssentiaTransport, or the cast throws ClassCastException on lookup.
            event.registerBlockEntity(EssentiaCapabilities.TRANSPORT,
                    GTMultiblockBlocks.PORT_ENTITY.get(),
                    (blockEntity, side) -> (blockEntity.kind() == GTPortKind.ESSENTIA
                            || blockEntity.kind() == GTPortKind.GENERAL)
                            ? (IEssentiaTransport) blockEntity.essentiaTransportObject() : null);
        }
    }
}
