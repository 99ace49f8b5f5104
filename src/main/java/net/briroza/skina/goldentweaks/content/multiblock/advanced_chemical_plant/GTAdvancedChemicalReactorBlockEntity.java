/*
 * Controller block entity for the advanced chemical plant multiblock. The shared machine base does
 * the work, and this class fills in its hooks: machine id, casing block, GUI name key, menu type,
 * accepted recipe types and parallel ceiling. The block and block entity type in
 * GTAdvancedChemicalReactorMultiblock create it through the two-argument constructor. Its parallel
 * ceiling grows with the effective energy tier that the base class reports.
 */
package net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant;

import java.util.List;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTChemicalReactionRecipe;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTChemicalReactionRecipes;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlockEntity;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Controller block entity. Built on the shared {@link GTMachineBlockEntity} and only carries
 * what's specific to the advanced chemical reactor: recipe types and the parallel ceiling.
 */
public class GTAdvancedChemicalReactorBlockEntity extends GTMachineBlockEntity {
    public static final String MACHINE_ID = "advanced_chemical_reactor";

    /** Parallel ceiling added per effective energy tier. */
    public static final int PARALLEL_PER_TIER = 4;

    /**
     * Has the (pos, state) shape that the block entity type builder and the block's factory
     * expect, and looks up the registered type. It therefore works only after MACHINE_ENTITY has
     * been registered.
     */
    public GTAdvancedChemicalReactorBlockEntity(BlockPos pos, BlockState state) {
        this(GTAdvancedChemicalReactorMultiblock.MACHINE_ENTITY.get(), pos, state);
    }

    /**
     * Lets a subclass pass its own block entity type while keeping this behaviour.
     */
    public GTAdvancedChemicalReactorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public String getMachineId() {
        return MACHINE_ID;
    }

    @Override
    protected Block casingBlock() {
        return GTMultiblockBlocks.SHELL_PP.get();
    }

    @Override
    protected String nameKey() {
        return "block.goldentweaks.advanced_chemical_plant_controller";
    }

    @Override
    protected List<RecipeType<GTChemicalReactionRecipe>> recipeTypes() {
        // Accepts both the advanced-only type and the ordinary chemical reaction type, so this
        // controller also runs recipes from the common chemical reactor.
        return List.of(GTAdvancedChemicalReactionRecipes.TYPE.get(), GTChemicalReactionRecipes.TYPE.get());
    }

    @Override
    protected MenuType<?> menuType() {
        return GTAdvancedChemicalReactorMultiblock.MENU.get();
    }

    @Override
    public int machineParallelCeiling() {
        // Grows linearly with tier, so tier 3 gives 3 * 4 = 12 parallels and tier 0 gives 0.
        return effectiveEnergyTier() * PARALLEL_PER_TIER;
    }
}
