package net.briroza.skina.goldentweaks.compat.thaumcraft;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import thaumcraft.api.golems.GolemCore;
import thaumcraft.common.entities.golem.ThaumcraftGolemEntity;

/**
 * Cheap-tick upkeep shared by the simplified golem cores.
 */
public final class GTGolemSimplify {
    /** Brain ticks between simplified-core scans. */
    public static final int INTERVAL_TICKS = 20;
    /** Squared distance past which a golem snaps home (2 blocks). */
    private static final double HOME_SNAP_DISTANCE_SQR = 4.0;

    private GTGolemSimplify() {}

    public static boolean isEnabled() {
        return GoldenTweaksCommonConfig.isSimplifiedGolems();
    }

    /**
     * True for homed golems with a set core, except the {@code GUARD} and {@code BUTCHER} cores.
     */
    public static boolean appliesTo(ThaumcraftGolemEntity golem) {
        if (!isEnabled() || !golem.hasHome()) {
            return false;
        }
        int core = golem.getCore();
        return core >= 0 && core != GolemCore.GUARD.id && core != GolemCore.BUTCHER.id;
    }

    /**
     * The home to walk to when the golem has strayed, else {@code null}. Gated by {@link #appliesTo}.
     * Measured from the golem's position to the center of its home block.
     */
    @Nullable
    public static BlockPos homeSnapTarget(ThaumcraftGolemEntity golem) {
        if (!appliesTo(golem)) {
            return null;
        }
        BlockPos home = golem.home();
        return golem.distanceToSqr(Vec3.atCenterOf(home)) > HOME_SNAP_DISTANCE_SQR ? home : null;
    }
}
