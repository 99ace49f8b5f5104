// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    private BlockState defaultBlockState;
    private Item item;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultBlockState = new BlockState(this);
    }

    protected final void registerDefaultState(BlockState state) {
        this.defaultBlockState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultBlockState;
    }

    /** Whether a placed block may take this block's place, as air and grass do. */
    public boolean isReplaceable() {
        return properties.replaceable;
    }

    /** A block renders as its model unless it says otherwise. */
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    /** The block's item, made the first time it is asked for. */
    @Override
    public Item asItem() {
        if (item == null) {
            item = new Item(new Item.Properties());
        }
        return item;
    }
}
