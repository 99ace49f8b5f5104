// Stand-in for Compact Machines (dev.compactmods.machines), written from the mod's callers.
package dev.compactmods.machines.api.dimension;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/** The dimension that holds the insides of all compact machines. */
public final class CompactDimension {
    public static final ResourceKey<Level> LEVEL_KEY = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("compactmachines", "compact_world"));

    private CompactDimension() {
    }

    public static boolean isLevelCompact(Level level) {
        return LEVEL_KEY.equals(level.dimension());
    }
}
