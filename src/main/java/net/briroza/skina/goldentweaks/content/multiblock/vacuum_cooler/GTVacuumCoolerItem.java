/*
 * Item form of the vacuum cooler controller, handing GTMachineItem the data it shows: a kind
 * translation key, a cube footprint, the controller's layer and a list of parts. The part entries
 * borrow the chemical reactor's translation keys rather than defining vacuum cooler ones.
 */
package net.briroza.skina.goldentweaks.content.multiblock.vacuum_cooler;

import java.util.List;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class GTVacuumCoolerItem extends GTMachineItem {
    private static final String KIND = "tooltip.goldentweaks.vacuum_cooler.kind.value";
    /**
     * All three size methods return this, so the structure is a 3 by 3 by 3 cube of 27 positions.
     */
    private static final int SIZE = 3;

    private static final String PART_INPUT_BUS = "tooltip.goldentweaks.chemical_reactor.part.input_bus";
    private static final String PART_FLUID_INPUT = "tooltip.goldentweaks.chemical_reactor.part.fluid_input";
    private static final String PART_OUTPUT_BUS = "tooltip.goldentweaks.chemical_reactor.part.output_bus";
    private static final String PART_FLUID_OUTPUT = "tooltip.goldentweaks.chemical_reactor.part.fluid_output";
    private static final String PART_GENERAL_INPUT = "tooltip.goldentweaks.chemical_reactor.part.general_input";
    private static final String PART_GENERAL_OUTPUT = "tooltip.goldentweaks.chemical_reactor.part.general_output";
    private static final String PART_ENERGY_INPUT = "tooltip.goldentweaks.chemical_reactor.part.energy_input";

    public GTVacuumCoolerItem(Block block, Item.Properties properties, String casingKey) {
        super(block, properties, casingKey);
    }

    @Override
    protected String kindKey() {
        return KIND;
    }

    @Override
    protected int sizeX() {
        return SIZE;
    }

    @Override
    protected int sizeY() {
        return SIZE;
    }

    @Override
    protected int sizeZ() {
        return SIZE;
    }

    @Override
    protected int controllerLayer() {
        // With SIZE 3 the layer indices run 0 to 2, so this names the last of the three layers.
        return 2;
    }

    @Override
    protected List<Part> parts() {
        // The casing entry carries the count 8 and every hatch entry carries 0; the entries keep
        // the order written here, and how GTMachineItem reads each count is up to that class.
        return List.of(
                new Part(8, casingKey()),
                new Part(0, PART_INPUT_BUS),
                new Part(0, PART_FLUID_INPUT),
                new Part(0, PART_OUTPUT_BUS),
                new Part(0, PART_FLUID_OUTPUT),
                new Part(0, PART_GENERAL_INPUT),
                new Part(0, PART_GENERAL_OUTPUT),
                new Part(0, PART_ENERGY_INPUT)
        );
    }
}
