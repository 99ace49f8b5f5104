// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.HitResult;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;
    /** The item that places this block, set when a BlockItem for it is made. */
    Item item;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.stateDefinition = createStateDefinition(List.of());
        this.defaultBlockState = stateDefinition.any();
    }

    /** A block with these properties, each starting at its first possible value. */
    public Block(Property<?>... properties) {
        super(BlockBehaviour.Properties.of());
        this.stateDefinition = createStateDefinition(List.of(properties));
        this.defaultBlockState = stateDefinition.any();
    }

    private StateDefinition<Block, BlockState> createStateDefinition(List<Property<?>> extra) {
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        builder.add(extra.toArray(Property<?>[]::new));
        return builder.create();
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return stateDefinition;
    }

    protected final void registerDefaultState(BlockState state) {
        this.defaultBlockState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultBlockState;
    }

    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState();
    }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    /** Whether a placed block may take this block's place, as air does. */
    public boolean isReplaceable() {
        return properties.replaceable;
    }

    /** A block renders as its model unless it says otherwise. */
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    /** The item that places the block; a block no BlockItem names gets a plain item the first time it is asked. */
    @Override
    public Item asItem() {
        if (item == null) {
            item = new Item(new Item.Properties());
        }
        return item;
    }

    /** Lets the BlockItem for this block name itself as its item. */
    public static void bindItem(Block block, Item item) {
        block.item = item;
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    /** NeoForge's pick-block stack: the block's item. */
    public ItemStack getCloneItemStack(BlockState state, HitResult target, LevelReader level, BlockPos pos, Player player) {
        Item own = asItem();
        return own == null ? ItemStack.EMPTY : new ItemStack(own);
    }

    /** Drops the stack as an item entity at the block. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (!level.isClientSide() && !stack.isEmpty()) {
            level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
        }
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }

    public Component getName() {
        return Component.translatable(getDescriptionId());
    }
}
