// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer.block;

import java.util.Comparator;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockModelShaper {
    /** The model of a state: its block id, with its properties as name=value sorted by name. */
    public static ModelResourceLocation stateToModelLocation(ResourceLocation id, BlockState state) {
        String variant = state.getValues().entrySet().stream().sorted(Comparator.comparing(entry -> entry.getKey().getName()))
                .map(BlockModelShaper::assignment).collect(Collectors.joining(","));
        return new ModelResourceLocation(id, variant);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String assignment(Map.Entry<Property<?>, Comparable<?>> entry) {
        return entry.getKey().getName() + "=" + ((Property) entry.getKey()).getName((Comparable) entry.getValue());
    }
}
