/*
 * Block entity for the vacuum cooler controller, which feeds the shared GTMachineBlockEntity base
 * the values that set this machine apart: its machine id, the aluminum shell as casing block, the
 * translation key for its name, the one recipe type it runs and the menu type it opens. It keeps
 * no state of its own.
 */
package net.briroza.skina.goldentweaks.content.multiblock.vacuum_cooler;

import java.util.List;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTChemicalReactionRecipe;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlockEntity;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class GTVacuumCoolerBlockEntity extends GTMachineBlockEntity {
    public static final String MACHINE_ID = "vacuum_cooler";

    /**
     * This (pos, state) form is the one BlockEntityType.Builder.of uses in
     * GTVacuumCoolerMultiblock, and it reads MACHINE_ENTITY, so it only works once that holder has
     * been registered.
     */
    public GTVacuumCoolerBlockEntity(BlockPos pos, BlockState state) {
        this(GTVacuumCoolerMultiblock.MACHINE_ENTITY.get(), pos, state);
    }

    public GTVacuumCoolerBlockEntity(BlockEntityType<?> blockEntityType, BlockPos pos, BlockState state) {
        super(blockEntityType, pos, state);
    }

    @Override
    public String getMachineId() {
        return MACHINE_ID;
    }

    @Override
    protected Block casingBlock() {
        return GTMultiblockBlocks.SHELL_ALUMINUM.get();
    }

    @Override
    protected String nameKey() {
        return "block.goldentweaks.vacuum_cooler_controller";
    }

    @Override
    protected List<RecipeType<GTChemicalReactionRecipe>> recipeTypes() {
        // The recipe class is shared with the chemical reactor, but this machine gets its own
        // recipe type, so only vacuum cooling recipes are matched.
        return List.of(GTVacuumCoolingRecipes.TYPE.get());
    }

    @Override
    protected MenuType<?> menuType() {
        return GTVacuumCoolerMultiblock.MENU.get();
    }
}
