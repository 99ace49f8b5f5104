/*
 * Exposes the Advanced Alchemical Furnace block entity as an item handler through NeoForge
 * capabilities, creating a new GTAlchemicalFurnaceItemHandler around the furnace and the queried
 * side on each lookup.
 */
package net.briroza.skina.goldentweaks.compat.thaumicbases;

import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import tb.common.blockentity.AdvancedAlchemicalFurnaceBlockEntity;
import tb.common.registry.TBBlockEntityTypes;

/** Registers the item-handler capability for Thaumic Bases' Advanced Alchemical Furnace. */
public final class GTThaumicBasesFurnaceCompat {
	private GTThaumicBasesFurnaceCompat() {}

	public static void registerCapabilities(RegisterCapabilitiesEvent event) {
		// The cast holds because this provider is bound only to the furnace block entity type.
		event.registerBlockEntity(
				Capabilities.ItemHandler.BLOCK,
				TBBlockEntityTypes.ADVANCED_ALCHEMICAL_FURNACE.get(),
				(blockEntity, side) -> new GTAlchemicalFurnaceItemHandler(
						(AdvancedAlchemicalFurnaceBlockEntity) blockEntity, side));
	}
}
