// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.worldgen;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;

/** Turns whole block columns into another biome; the columns changed are kept per level. */
public final class ThaumcraftBiomeMutation {
    private static final Map<ServerLevel, Map<Long, ResourceKey<Biome>>> COLUMNS = new WeakHashMap<>();

    private ThaumcraftBiomeMutation() {
    }

    /** Sets the column's biome; false when it already was that biome. */
    public static boolean setColumn(ServerLevel level, int x, int z, ResourceKey<Biome> biome) {
        return !biome.equals(COLUMNS.computeIfAbsent(level, l -> new HashMap<>()).put(key(x, z), biome));
    }

    /** The biome a column was turned into, or null when none was set. */
    public static ResourceKey<Biome> getColumn(ServerLevel level, int x, int z) {
        return COLUMNS.getOrDefault(level, Map.of()).get(key(x, z));
    }

    private static long key(int x, int z) {
        return (long) x << 32 | z & 0xFFFFFFFFL;
    }
}
