// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

/** A block with a value for each of its properties. */
public class BlockState {
    /** {"Name": block id, "Properties": {name: value}}, as the game saves a state. */
    public static final Codec<BlockState> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> com.mojang.serialization.DataResult<BlockState> parse(com.mojang.serialization.DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> ops.getStringValue(map.get("Name")).flatMap(name -> {
                net.minecraft.resources.ResourceLocation id = net.minecraft.resources.ResourceLocation.tryParse(name);
                if (id == null || !BuiltInRegistries.BLOCK.containsKey(id)) {
                    return com.mojang.serialization.DataResult.error(() -> "Unknown block " + name);
                }
                BlockState state = BuiltInRegistries.BLOCK.get(id).defaultBlockState();
                T properties = map.get("Properties");
                if (properties != null && !ops.getMap(properties).isError()) {
                    for (var entry : ops.getMap(properties).result().get().entries().toList()) {
                        String key = ops.getStringValue(entry.getKey()).result().orElse("");
                        String value = ops.getStringValue(entry.getValue()).result().orElse("");
                        Property property = state.getBlock().getStateDefinition().getProperty(key);
                        if (property != null) {
                            java.util.Optional parsed = property.getValue(value);
                            if (parsed.isPresent()) {
                                state = state.setValue(property, (Comparable) parsed.get());
                            }
                        }
                    }
                }
                return com.mojang.serialization.DataResult.success(state);
            }));
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> com.mojang.serialization.DataResult<T> encodeStart(com.mojang.serialization.DynamicOps<T> ops, BlockState input) {
            Map<T, T> map = new LinkedHashMap<>();
            map.put(ops.createString("Name"), ops.createString(String.valueOf(BuiltInRegistries.BLOCK.getKey(input.getBlock()))));
            if (!input.values.isEmpty()) {
                Map<T, T> properties = new LinkedHashMap<>();
                input.values.forEach((property, value) -> properties.put(ops.createString(property.getName()),
                        ops.createString(((Property) property).getName((Comparable) value))));
                map.put(ops.createString("Properties"), ops.createMap(properties));
            }
            return com.mojang.serialization.DataResult.success(ops.createMap(map));
        }
    };

    private final Block block;
    /** A block state with a value for each of its block's properties; the states of a block are shared instances. */
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<?, ?> definition;

    public BlockState(Block block) {
        this(block, Map.of(), null);
    }

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this(block, values, null);
    }

    BlockState(Block block, Map<Property<?>, Comparable<?>> values, StateDefinition<?, ?> definition) {
        this.block = block;
        this.values = Map.copyOf(values);
        this.definition = definition;
    }

    public Block getBlock() {
        return block;
    }

    public Collection<Property<?>> getProperties() {
        return definition != null ? definition.getProperties() : values.keySet();
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    public Map<Property<?>, Comparable<?>> getValues() {
        return values;
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return property.getValueClass().cast(value);
    }

    /**
     * The state of the same block with the property changed: the block's shared state, the same
     * instance when the value is unchanged. A property the block does not declare still takes the
     * value, on a state of its own.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (value.equals(values.get(property))) {
            return this;
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        }
        // Vanilla throws here when the state lacks the property; in this stub the change reaches
        // this point and yields a state outside the block's definition.
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        BlockState shared = definition == null ? null : definition.lookup(changed);
        return shared != null ? shared : new BlockState(block, changed, null);
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.isInTag(tag, block);
    }

    public boolean isAir() {
        // Only Blocks.AIR counts here, where vanilla reads a flag from the block's properties that
        // is also set for cave air and void air.
        return block == Blocks.AIR;
    }

    public boolean canBeReplaced() {
        return block.isReplaceable();
    }

    public boolean hasBlockEntity() {
        return block instanceof EntityBlock;
    }

    public BlockState rotate(Rotation rotation) {
        return block.rotate(this, rotation);
    }

    public BlockState mirror(Mirror mirror) {
        return block.mirror(this, mirror);
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        block.onPlace(this, level, pos, oldState, movedByPiston);
    }

    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        block.onRemove(this, level, pos, newState, movedByPiston);
    }

    /** A right-click on the block with an empty hand. */
    public net.minecraft.world.InteractionResult useWithoutItem(Level level, net.minecraft.world.entity.player.Player player,
            net.minecraft.world.phys.BlockHitResult hitResult) {
        return block.useWithoutItem(this, level, hitResult.getBlockPos(), player, hitResult);
    }

    /** A right-click on the block with the stack. */
    public net.minecraft.world.ItemInteractionResult useItemOn(net.minecraft.world.item.ItemStack stack, Level level,
            net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hitResult) {
        return block.useItemOn(stack, this, level, hitResult.getBlockPos(), player, hand, hitResult);
    }

    public RenderShape getRenderShape() {
        return block.getRenderShape(this);
    }

    @Override
    public boolean equals(Object other) {
        // Equal by block and values, where vanilla states compare by identity; so a state made off
        // the definition by setValue equals the shared state with the same values.
        return other instanceof BlockState state && state.block == block && state.values.equals(values);
    }

    @Override
    public int hashCode() {
        return 31 * block.hashCode() + values.hashCode();
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(block) + "}" + values;
    }
}
