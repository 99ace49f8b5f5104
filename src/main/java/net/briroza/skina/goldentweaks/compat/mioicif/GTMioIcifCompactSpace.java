/*
 * Thin bridge to Compact Machines and the common config. isCompact tells whether a level is a
 * Compact Machines dimension, and the two fraction getters return the configured solar and wind
 * output fractions that apply there.
 */
package net.briroza.skina.goldentweaks.compat.mioicif;

import dev.compactmods.machines.api.dimension.CompactDimension;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.world.level.Level;

/**
 * Bridge to {@link dev.compactmods.machines.api.dimension.CompactDimension} (Compact Machines): whether a
 * {@link Level} is a Compact Space, and the configured solar and wind fractions that apply there.
 */
public final class GTMioIcifCompactSpace {

    private GTMioIcifCompactSpace() {}

    /** Whether this level is a Compact Machines dimension (the Compact Space). */
    public static boolean isCompact(Level level) {
        // A null level short-circuits to false before the Compact Machines API is called.
        return level != null && CompactDimension.isLevelCompact(level);
    }

    /** Solar output fraction in Compact Space, from config. */
    public static float solarFraction() {
        // The value is read from the config on every call, so callers see a changed setting
        // without caching it here.
        return GoldenTweaksCommonConfig.getMioIcifCompactSpaceSolarFraction();
    }

    /** Wind output fraction in Compact Space, from config. */
    public static float windFraction() {
        return GoldenTweaksCommonConfig.getMioIcifCompactSpaceWindFraction();
    }
}
