/*
 * Turns a block model location back into the block state it names, or null when it names none.
 * find looks the id up in the block registry and applies each "name=value" pair of the variant to
 * the default state through withValue. It then rebuilds a location from the result and accepts it
 * only if it equals the input.
 */
package net.briroza.skina.goldentweaks.compat.continuity;

import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.Nullable;

public final class GTBlockStateModelLookup {
    private GTBlockStateModelLookup() {}

    @Nullable
    public static BlockState find(@Nullable Object key) {
        if (!(key instanceof ModelResourceLocation modelId) || !BuiltInRegistries.BLOCK.containsKey(modelId.id())) {
            return null;
        }

        BlockState state = BuiltInRegistries.BLOCK.get(modelId.id()).defaultBlockState();
        String variant = modelId.getVariant();
        if (!variant.isEmpty()) {
            // The limit of -1 keeps trailing empty pieces, so "facing=north," yields an empty
            // assignment and is rejected.
            for (String assignment : variant.split(",", -1)) {
                int separator = assignment.indexOf('=');
                // Rejects pieces with no '=' (index -1) or an empty property name (index 0).
                if (separator <= 0) return null;

                Property<?> property = state.getBlock().getStateDefinition().getProperty(assignment.substring(0, separator));
                if (property == null) return null;
                state = withValue(state, property, assignment.substring(separator + 1));
                if (state == null) return null;
            }
        }

        // The round trip also fails whenever the variant's set or order of properties differs from
        // the rebuilt one. One example is a variant that leaves out a property the block has.
        return BlockModelShaper.stateToModelLocation(modelId.id(), state).equals(modelId) ? state : null;
    }

    @Nullable
    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String encoded) {
        return property.getValue(encoded).map(value -> state.setValue(property, value)).orElse(null);
    }
}
