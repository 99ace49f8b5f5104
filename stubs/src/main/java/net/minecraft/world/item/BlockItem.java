// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        Block.bindItem(block, this);
    }

    public Block getBlock() {
        return block;
    }

    /** A block item is named as its block. */
    @Override
    public String getDescriptionId() {
        return block.getDescriptionId();
    }

    /** Places the item's block where the context points. */
    public InteractionResult place(BlockPlaceContext context) {
        return placeBlock(context, getPlacementState(context)) ? InteractionResult.SUCCESS : InteractionResult.FAIL;
    }

    protected BlockState getPlacementState(BlockPlaceContext context) {
        return block.defaultBlockState();
    }

    protected boolean placeBlock(BlockPlaceContext context, BlockState state) {
        return context.getLevel().setBlock(context.getClickedPos(), state, 11);
    }
}
