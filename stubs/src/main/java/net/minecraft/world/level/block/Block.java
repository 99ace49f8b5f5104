// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour implements ItemLike {
    private final StateDefinition stateDefinition;
    private BlockState defaultBlockState;
    private Item item;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.stateDefinition = new StateDefinition(List.of());
        this.defaultBlockState = new BlockState(this);
    }

    /** A block with these properties, each starting at its first possible value. */
    public Block(Property<?>... properties) {
        super(BlockBehaviour.Properties.of());
        this.stateDefinition = new StateDefinition(List.of(properties));
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.getPossibleValues().getFirst());
        }
        this.defaultBlockState = new BlockState(this, values);
    }

    protected final void registerDefaultState(BlockState state) {
        this.defaultBlockState = state;
    }

    public StateDefinition getStateDefinition() {
        return stateDefinition;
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
