/*
 * Static helpers for Mekanism machines. One reads a power fraction from the common config. The
 * other tells whether a level is a Compact Machines dimension, treating null as not compact.
 */
package net.briroza.skina.goldentweaks.compat.mekanism;

import dev.compactmods.machines.api.dimension.CompactDimension;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.world.level.Level;

/**
 * Mekanism 机器用的压缩空间（Compact Machines）判定与功率系数读取。
 */
public final class GTMekanismCompactSpace
{
    private GTMekanismCompactSpace()
    {
    }

    /** 压缩空间内使用的功率比例，取自通用配置。 */
    public static float powerFraction()
    {
        return GoldenTweaksCommonConfig.getMekanismCompactSpacePowerFraction();
    }

    /** 所在维度是否为压缩空间；level 为 null 时返回 false。 */
    public static boolean isCompact(Level level)
    {
        return level != null && CompactDimension.isLevelCompact(level);
    }
}
