/*
 * Block item for the advanced chemical plant controller. It reuses the shared machine item and
 * only picks which parallel-circuit tooltip line to show.
 */
package net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class GTAdvancedChemicalReactorItem extends GTMachineItem {
    private static final String CIRCUIT_PARALLEL_4X =
            "tooltip.goldentweaks.chemical_reactor.circuit.parallel_4x";

    public GTAdvancedChemicalReactorItem(Block block, Item.Properties properties, String casingKey) {
        super(block, properties, casingKey);
    }

    /**
     * Selects the 4x wording, which matches PARALLEL_PER_TIER in the block entity.
     */
    @Override
    protected String parallelCircuitKey() {
        return CIRCUIT_PARALLEL_4X;
    }
}
