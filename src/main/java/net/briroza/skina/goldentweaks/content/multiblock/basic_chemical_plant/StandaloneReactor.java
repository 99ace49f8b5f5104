/*
 * Registers the reactor block and its block item in GTMultiblockBlocks' shared deferred registers
 * when declare is called.
 */
package net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineItem;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Standalone reactor registration.
 */
public final class StandaloneReactor {
	private static DeferredBlock<GTChemicalReactorBlock> reactor;
	private static DeferredItem<BlockItem> reactorItem;

	private StandaloneReactor() {
	}

	/**
	 * Must be called before GTMultiblockBlocks' registers fire. The item supplier reads the
	 * reactor field, which declare assigns before any supplier runs.
	 */
	public static void declare() {
		reactor = GTMultiblockBlocks.BLOCKS.register("chemical_plant_controller",
				() -> new GTChemicalReactorBlock(GTMultiblockBlocks.properties()));
		reactorItem = GTMultiblockBlocks.ITEMS.register("chemical_plant_controller",
				() -> new GTMachineItem(reactor.get(), new Item.Properties()));
	}
}
