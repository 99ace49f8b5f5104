/*
 * Defines the reactor controller's block state and keeps it consistent when the block is placed
 * and when a structure is rotated or mirrored. Placement takes the facing from where the player
 * looks and the mirror flag from sneaking. rotate and mirror then change facing, roll and the
 * mirror flag together, so the forwards and up they describe stay in step with the moved
 * structure. Roll uses the same quarter-turn units that GTChemicalReactorOrientation.up takes.
 * This class only ever sets RUNNING and FORMED to their false defaults.
 */
package net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

import org.jetbrains.annotations.NotNull;

/**
 * The reactor controller block. A facing alone can't express forwards + up, so the state carries
 * {@code facing} together with the mirror flag and a spin {@code roll}.
 */
public class GTChemicalReactorBlock extends Block {
    /** Which way the controller faces; any of the six directions. */
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    /** Whether the structure is the mirror image (set by sneaking while placing). */
    public static final BooleanProperty MIRRORED = BooleanProperty.create("mirrored");
    /** Whether the controller is running. */
    public static final BooleanProperty RUNNING = BooleanProperty.create("running");
    /** Quarter turns of spin about {@link #FACING}. */
    public static final IntegerProperty ROLL = IntegerProperty.create("roll", 0, 3);
    /** Whether the controller is part of a formed structure. */
    public static final BooleanProperty FORMED = BooleanProperty.create("formed");

    public GTChemicalReactorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A new controller starts idle and unformed, facing north, unmirrored and with no roll.
        // Placement then overrides the facing and the mirror flag.
        this.registerDefaultState(this.defaultBlockState()
                .setValue(FACING, Direction.NORTH)
                .setValue(MIRRORED, false)
                .setValue(RUNNING, false)
                .setValue(ROLL, 0)
                .setValue(FORMED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Every property used with setValue must be added here, or setting it throws at runtime.
        // Each added property also multiplies the number of block states.
        builder.add(FACING, MIRRORED, RUNNING, ROLL, FORMED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The player can be null when the placement isn't made by a player. Such placements are
        // always unmirrored.
        boolean mirrored = context.getPlayer() != null && context.getPlayer().isShiftKeyDown();
        // The facing is the reverse of the nearest look direction, so the front points back at the
        // player: looking down places it facing up. Roll always restarts at 0, and RUNNING and
        // FORMED keep their defaults.
        return this.defaultBlockState()
                .setValue(FACING, context.getNearestLookingDirection().getOpposite())
                .setValue(MIRRORED, mirrored)
                .setValue(ROLL, 0);
    }

    @Override
    protected @NotNull BlockState rotate(BlockState state, @NotNull Rotation rotation) {
        // A vertical facing is spun in place by the rotation, so advance its roll by the same
        // number of quarter turns.
        int roll = state.getValue(ROLL);
        // Rotation.rotate leaves UP and DOWN unchanged, so for a vertical facing the turn is
        // recorded in roll instead. For a horizontal facing the facing itself turns and roll is
        // kept.
        if (state.getValue(FACING).getAxis().isVertical()) {
            // floorMod keeps roll within 0..3. For example, roll 3 plus CLOCKWISE_90 gives 4,
            // which wraps to 0.
            roll = Math.floorMod(roll + switch (rotation) {
                case NONE -> 0;
                case CLOCKWISE_90 -> 1;
                case CLOCKWISE_180 -> 2;
                case COUNTERCLOCKWISE_90 -> 3;
            }, 4);
        }
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING))).setValue(ROLL, roll);
    }

    @Override
    protected @NotNull BlockState mirror(@NotNull BlockState state, @NotNull Mirror mirror) {
        // Mirror.NONE must not toggle MIRRORED, so it returns the state untouched.
        if (mirror == Mirror.NONE) return state;
        // Each real mirror flips MIRRORED, so mirroring twice restores the flag. Negating roll
        // turns 1 into 3, while 0 and 2 stay as they are.
        return state.setValue(FACING, mirror.mirror(state.getValue(FACING)))
                .setValue(MIRRORED, !state.getValue(MIRRORED))
                // Mirroring reverses the spin.
                .setValue(ROLL, Math.floorMod(-state.getValue(ROLL), 4));
    }
}
