package net.briroza.skina.goldentweaks.compat.thaumcraft;

import java.util.concurrent.ConcurrentHashMap;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;

import thaumcraft.api.crafting.CrucibleRecipe;

/**
 * Cache of {@link CrucibleRecipe} lookups keyed by a crucible context hash code.
 * The first recipe stored for a hash is kept; later puts for the same hash are ignored.
 */
public final class CrucibleRecipeCache {
    private static final ConcurrentHashMap<Integer, CrucibleRecipe> CACHE = new ConcurrentHashMap<>();

    /** @return the cached recipe for this hash, or null on a miss (or if the cache is disabled). */
    public static CrucibleRecipe get(int hashCode) {
        if (!GoldenTweaksCommonConfig.isTcCrucibleRecipeCache()) {
            return null;
        }
        return CACHE.get(hashCode);
    }

    public static void put(int hashCode, CrucibleRecipe recipe) {
        if (!GoldenTweaksCommonConfig.isTcCrucibleRecipeCache() || recipe == null) {
            return;
        }
        CACHE.putIfAbsent(hashCode, recipe);
    }

    public static void clear() {
        CACHE.clear();
    }

    private CrucibleRecipeCache() {}
}
