/*
 * The block of every multiblock port: one per kind, mode and tier. Its state faces the side the
 * port works through and carries the casing index the machine around it paints it with. It holds
 * the shared port block entity, ticks it on the server, opens its menu on use (writing the
 * position, kind and item slot count the client menu reads) and drops its contents when broken.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTCasingProvider;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.MultiblockPortBlock;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.MultiblockPortTier;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.PortMode;

public class GTPortBlock extends Block implements EntityBlock, GTCasingProvider, MultiblockPortBlock {
    /** The side the port pulls from or pushes into. */
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    /** Index into GTMultiblockBlocks.CASINGS; 0 (shell_pe) when no machine has painted it. */
    public static final IntegerProperty CASING = IntegerProperty.create("casing", 0, GTMultiblockBlocks.CASINGS.size() - 1);

    private final GTPortKind kind;
    private final PortMode mode;
    private final GTPortTier tier;

    public GTPortBlock(BlockBehaviour.Properties properties, GTPortKind kind, PortMode mode, GTPortTier tier) {
        super(properties);
        this.kind = kind;
        this.mode = mode;
        this.tier = tier;
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(CASING, 0));
    }

    /** The avaritia_more_items tier of a port block state. */
    public static MultiblockPortTier tierOf(BlockState state) {
        return ((GTPortBlock) state.getBlock()).portTier().ami();
    }

    public GTPortKind kind() {
        return kind;
    }

    @Override
    public PortMode mode() {
        return mode;
    }

    public GTPortTier portTier() {
        return tier;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, CASING);
    }

    /** Faces the player who places it. */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getNearestLookingDirection().getOpposite());
    }

    @Override
    public Block gtCasing(BlockState state) {
        return GTMultiblockBlocks.casingAt(state.getValue(CASING));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new GTPortBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide() ? null : (tickLevel, pos, tickState, blockEntity) -> {
            if (blockEntity instanceof GTPortBlockEntity port) {
                port.serverTick();
            }
        };
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof GTPortBlockEntity port) {
            int itemSlots = port.itemHandler() == null ? 0 : port.itemHandler().getSlots();
            serverPlayer.openMenu(port, buffer -> {
                buffer.writeBlockPos(pos);
                buffer.writeEnum(kind);
                buffer.writeVarInt(itemSlots);
            });
        }
        return InteractionResult.CONSUME;
    }

    /** Breaking the port drops what it holds, packed as matter clusters. */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof GTPortBlockEntity port) {
            port.dropContentsPacked();
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
