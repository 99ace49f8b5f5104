/*
 * Defines the controller block of a multiblock machine: it keeps the machine's orientation and
 * status flags in its block state, creates its block entity through a supplied factory, and passes
 * player actions on to that entity. Placement takes facing, mirror and roll from the player, and
 * rotate, mirror and the wrench keep FACING, MIRRORED and ROLL consistent with one another. After
 * a wrench turn changes the state, the block entity is told to reorient. On removal it is notified
 * before container contents are dropped. The casing and pattern path come from the constructor, so
 * one class serves every machine type.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant.GTChemicalReactorOrientation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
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
import net.minecraft.world.phys.BlockHitResult;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.abstracts.AbstractMultiblockBlock;
import net.weibai.avaritia_more_items.common.init.AMITags;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Controller block of a GoldenTweaks multiblock machine. Carries the machine's orientation
 * (facing, mirror, roll), its running/crafting/formed flags, its structure id and its casing.
 */
public class GTMachineBlock extends AbstractMultiblockBlock<GTMachineBlockEntity> implements GTCasingProvider {
    /** Orientation of the machine front. */
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    /** Whether the whole pattern is mirrored. */
    public static final BooleanProperty MIRRORED = BooleanProperty.create("mirrored");
    /** Whether the machine is currently running. */
    public static final BooleanProperty RUNNING = BooleanProperty.create("running");
    /** Whether the machine is currently crafting. */
    public static final BooleanProperty CRAFTING = BooleanProperty.create("crafting");
    /** Turn about the facing axis for vertical facings, in 90 deg quarter-turns; 0 = grid-aligned. */
    public static final IntegerProperty ROLL = IntegerProperty.create("roll", 0, 3);

    /** Formed flag of the multiblock. */
    public static final BooleanProperty FORMED = AbstractMultiblockBlock.FORMED;

    /** Relative resource path of this type's pattern, under the {@code goldentweaks} namespace. */
    private final String structurePath;
    /**
     * Creates the block entity for a given position and state; machineTile delegates to it, so
     * each machine type supplies its own entity class here.
     */
    private final BiFunction<BlockPos, BlockState, GTMachineBlockEntity> tileFactory;
    /** This type's casing block. */
    private final Supplier<? extends Block> casing;

    /**
     * Registers a default state facing NORTH, unmirrored, idle, unformed and at roll 0, so every
     * property has a value before placement overrides facing, mirror and roll.
     */
    public GTMachineBlock(
            BlockBehaviour.Properties properties,
            String structurePath,
            BiFunction<BlockPos, BlockState, GTMachineBlockEntity> tileFactory,
            Supplier<? extends Block> casing) {
        super(properties);
        this.structurePath = structurePath;
        this.tileFactory = tileFactory;
        this.casing = casing;
        this.registerDefaultState(this.defaultBlockState()
                .setValue(FACING, Direction.NORTH)
                .setValue(MIRRORED, false)
                .setValue(RUNNING, false)
                .setValue(CRAFTING, false)
                .setValue(ROLL, 0)
                .setValue(FORMED, false));
    }

    @Override
    public Block gtCasing(BlockState state) {
        // The supplier is resolved on each call rather than stored, so the casing block only has
        // to exist when the casing is first asked for.
        return casing.get();
    }

    @Nullable
    public ResourceLocation structureId() {
        // Returns null when structurePath is not a valid resource path, for instance one with
        // upper-case letters, so callers must handle a missing id.
        return ResourceLocation.tryBuild("goldentweaks", structurePath);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Every property set in the constructor must be listed here, or setValue on the default
        // state throws for the unknown property.
        builder.add(FACING, MIRRORED, RUNNING, CRAFTING, ROLL, FORMED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // sneak-place mirrors the pattern
        boolean mirrored = context.getPlayer() != null && context.getPlayer().isShiftKeyDown();
        // face the player; for vertical facings the player's heading is kept as roll
        Direction facing = context.getNearestLookingDirection().getOpposite();
        // Example: a player looking straight down gets DOWN as the nearest looking direction, so
        // FACING becomes UP and the roll follows the player's horizontal heading; looking north
        // gives FACING SOUTH and roll 0.
        return this.defaultBlockState()
                .setValue(FACING, facing)
                .setValue(MIRRORED, mirrored)
                .setValue(ROLL, initialRoll(context, facing));
    }

    /** Roll (quarter turns) whose up direction matches the player's heading; 0 for horizontal facings. */
    public static int initialRoll(BlockPlaceContext context, Direction facing) {
        if (!facing.getAxis().isVertical()) return 0;
        Direction player = context.getHorizontalDirection();
        // Tries the four quarter-turns in order and takes the first whose up direction, per
        // GTChemicalReactorOrientation.up, equals the player's horizontal heading; if none
        // matches, roll 0 is used.
        for (int roll = 0; roll < 4; roll++) {
            if (GTChemicalReactorOrientation.up(facing, roll) == player) return roll;
        }
        return 0;
    }

    @Override
    public @NotNull BlockState rotate(BlockState state, Rotation rotation) {
        // Rotation about the vertical axis leaves UP and DOWN unchanged, so for vertical facings
        // only ROLL can record the turn; horizontal facings carry it in FACING alone.
        Direction facing = rotation.rotate(state.getValue(FACING));
        // Example: FACING UP with ROLL 3 under CLOCKWISE_180 gives floorMod(3 + 2, 4) = 1.
        int roll = state.getValue(ROLL);
        // turning about the vertical must turn the in-plane heading with it
        if (state.getValue(FACING).getAxis().isVertical()) roll = Math.floorMod(roll + rollOf(rotation), 4);
        return state.setValue(FACING, facing).setValue(ROLL, roll);
    }

    private static int rollOf(Rotation rotation) {
        // Maps a rotation to clockwise quarter-turns, so COUNTERCLOCKWISE_90 counts as three.
        return switch (rotation) {
            case NONE -> 0;
            case CLOCKWISE_90 -> 1;
            case CLOCKWISE_180 -> 2;
            case COUNTERCLOCKWISE_90 -> 3;
        };
    }

    @Override
    public @NotNull BlockState mirror(@NotNull BlockState state, @NotNull Mirror mirror) {
        // Mirror.NONE returns the state untouched; any other mirror flips MIRRORED, so mirroring
        // twice restores it.
        if (mirror == Mirror.NONE) {
            return state;
        }
        // Negating ROLL modulo 4 swaps 1 and 3 and keeps 0 and 2, e.g. floorMod(-1, 4) = 3.
        return state.setValue(FACING, mirror.mirror(state.getValue(FACING)))
                .setValue(MIRRORED, !state.getValue(MIRRORED))
                // left/right flip negates the in-plane heading
                .setValue(ROLL, Math.floorMod(-state.getValue(ROLL), 4));
    }
    
    public BlockState cycledRoll(BlockState state) {
        // Advances ROLL one quarter-turn and wraps 3 back to 0; FACING and MIRRORED are left as
        // they are.
        return state.setValue(ROLL, (state.getValue(ROLL) + 1) % 4);
    }

    /** Intentionally empty: suppresses the parent's place-time handling. */
    @Override
    public void onPlace(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState oldState, boolean movedByPiston) {
    }

    @Override
    protected GTMachineBlockEntity machineTile(@NotNull BlockPos pos, @NotNull BlockState state) {
        // Each call builds a new entity through the constructor's factory.
        return this.tileFactory.apply(pos, state);
    }

    @Override
    public @NotNull ItemInteractionResult useItemOn(@NotNull ItemStack stack, @NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, Player player, @NotNull InteractionHand hand, @NotNull BlockHitResult hitResult) {
        // Sneak-using an item in the wrench tag re-rolls the machine instead of running the
        // parent's item handling; any other item, or use without sneaking, falls through.
        if (player.isShiftKeyDown() && stack.is(AMITags.Items.Tools.wrench)) {
            // Only the server changes the block; the client just reports success, without
            // predicting the new state.
            if (!level.isClientSide) {
                BlockState rotated = cycledRoll(state); 
                // UPDATE_ALL notifies neighbours and sends the change to clients, and the block
                // entity is fetched afterwards so it sees the new ROLL.
                level.setBlock(pos, rotated, Block.UPDATE_ALL);
                if (level.getBlockEntity(pos) instanceof GTMachineBlockEntity be) {
                    // let the block entity adopt the new roll
                    be.reorient();
                }
            }
            // Gives SUCCESS on the client and CONSUME on the server.
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return super.useItemOn(stack, state, level, pos, player, hand, hitResult);
    }


    @Override
    protected @NotNull InteractionResult useWithoutItem(@NotNull BlockState state, Level level, @NotNull BlockPos pos, @NotNull Player player, @NotNull BlockHitResult hitResult) {
        // The client answers at once; only the server opens the menu.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof GTMachineBlockEntity tile) {
            // The block position is written into the extra data sent with the menu, so the client
            // side can find the same block entity.
            serverPlayer.openMenu(tile, buffer -> buffer.writeBlockPos(pos));
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void setPlacedBy(@NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState state, LivingEntity placer, @NotNull ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Only a renamed item carries CUSTOM_NAME; the name is copied to the block entity on the
        // server after the parent's placement handling.
        if (!level.isClientSide && stack.has(DataComponents.CUSTOM_NAME) && level.getBlockEntity(pos) instanceof GTMachineBlockEntity tile) {
            tile.setCustomName(stack.getHoverName());
        }
    }

    @Override
    public void onRemove(BlockState state, @NotNull Level level, @NotNull BlockPos pos, BlockState newState, boolean movedByPiston) {
        // State-only changes, such as toggling RUNNING or ROLL, keep the same block and must not
        // tell the machine it was removed.
        if (!state.is(newState.getBlock())) {
            if (level.getBlockEntity(pos) instanceof GTMachineBlockEntity machine) {
                machine.onBlockRemoved();
            }
        }
        // Drops contents only when the block itself changes and the block entity is a container;
        // this runs before the parent's removal handling.
        Containers.dropContentsOnDestroy(state, newState, level, pos);
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
