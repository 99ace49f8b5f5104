/*
 * Keeps at most one recipe id per controller in a static ConcurrentHashMap keyed by packed block
 * position.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * In-process registry of per-controller recipe locks, keyed by the controller's packed block position. The recipe id
 * alone names the lock.
 */
public final class GTRecipeLocks {

    /**
     * ConcurrentHashMap rejects null keys and values, so put must never receive a null recipe id.
     */
    private static final Map<Long, ResourceLocation> LOCKS = new ConcurrentHashMap<>();

    private GTRecipeLocks() {
    }

    public static void put(long pos, ResourceLocation recipeId) {
        // A second put for the same position replaces the earlier lock.
        LOCKS.put(pos, recipeId);
    }

    public static void remove(long pos) {
        LOCKS.remove(pos);
    }

    public static @Nullable ResourceLocation get(long pos) {
        return LOCKS.get(pos);
    }

    /**
     * Same operation as {@link #remove}, named for the call sites that clear a lock.
     */
    public static void clear(long pos) {
        LOCKS.remove(pos);
    }
}
