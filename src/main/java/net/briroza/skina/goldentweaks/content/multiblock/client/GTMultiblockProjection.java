/*
 * Holds the client's single active projection as shared static state: the host position, its
 * dimension and the wall-clock time at which it lapses. show starts or restarts it, and toggle
 * either clears it for the same host or moves it to a new one. tick must run regularly to expire
 * it, and the renderer reads hostPos and dimension every frame.
 */
package net.briroza.skina.goldentweaks.content.multiblock.client;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class GTMultiblockProjection {
    @Nullable
    private static BlockPos hostPos;
    @Nullable
    private static ResourceKey<Level> dimension;
    private static long expiresAt;

    private GTMultiblockProjection() {
    }

    /**
     * Falls back to ten seconds if reading the config value throws.
     */
    private static long lifetimeMs() {
        try {
            return GoldenTweaksClientConfig.MULTIBLOCK_PROJECTION_DURATION_MS.get();
        } catch (RuntimeException error) {
            return 10_000L;
        }
    }

    public static void toggle(BlockPos pos) {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return;
        // The same position in another dimension counts as a different host, so it shows instead
        // of clearing.
        if (pos.equals(hostPos) && level.dimension().equals(dimension)) {
            clear();
        } else {
            show(pos);
        }
    }

    public static void show(BlockPos pos) {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return;
        // immutable() stops a later change to a mutable position from moving the stored host.
        hostPos = pos.immutable();
        dimension = level.dimension();
        long lifetime = lifetimeMs();
        // A lifetime of zero or less never expires; 10_000 ms ends the projection ten seconds
        // after this call.
        expiresAt = lifetime > 0 ? System.currentTimeMillis() + lifetime : Long.MAX_VALUE;
    }

    public static void tick() {
        if (hostPos != null && System.currentTimeMillis() >= expiresAt) {
            clear();
        }
    }

    public static void clear() {
        hostPos = null;
        dimension = null;
        expiresAt = 0L;
    }

    @Nullable
    public static BlockPos hostPos() {
        return hostPos;
    }

    @Nullable
    public static ResourceKey<Level> dimension() {
        return dimension;
    }
}
