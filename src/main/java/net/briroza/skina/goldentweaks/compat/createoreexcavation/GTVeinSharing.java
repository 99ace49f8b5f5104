/*
 * Turns the number of distinct machine owners in a chunk into a slower-processing multiplier and a
 * chance of doubled output. getSharingSteps scans the chunk's block entities on each call. Its
 * result feeds getTimeMultiplier, getDoubleOutputChance and rollDoubleOutput. Those three read the
 * bonus, floor and cap from the common config on every call, so nothing is cached between calls.
 */
package net.briroza.skina.goldentweaks.compat.createoreexcavation;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * The math for ore-vein-sharing contention: how many OTHER players share the chunk a
 * machine sits on, and how that maps to a mining-time multiplier and a chance of a doubled
 * output.
 *
 * <ul>
 *   <li>A block entity counts as a player's stake when its {@link IGTOreVeinOwner#gt$getVeinOwner()}
 *       is present; the steps are the distinct-UUID count minus one, clamped at zero. A null owner
 *       is excluded from the count.</li>
 *   <li>{@link #getSharingSteps} is safe on a null level and returns zero when sharing is disabled.</li>
 * </ul>
 */
public final class GTVeinSharing {

    private GTVeinSharing() {}

    /**
     * Count the distinct owners of the machines in the chunk {@code pos} sits in and return how
     * contended it is. The value is computed on demand and not stored.
     *
     * @param level the machine's level (may be {@code null})
     * @param pos   the machine's position
     * @return {@code distinctOwnerCount - 1}, clamped at {@code >= 0}; {@code 0} when {@code level} is
     *         {@code null} or sharing is disabled
     */
    public static int getSharingSteps(Level level, BlockPos pos) {
        if (level == null || !GoldenTweaksCommonConfig.isOreVeinSharingEnabled()) return 0;

        LevelChunk chunk = level.getChunkAt(pos);
        // The set collapses several machines belonging to one player. Owners A, A and B give a
        // size of 2 and one step. A chunk with no owned machines gives max(0, -1) = 0.
        Set<UUID> owners = new HashSet<>(4);
        for (BlockEntity be : chunk.getBlockEntities().values()) {
            if (be instanceof IGTOreVeinOwner host) {
                UUID owner = host.gt$getVeinOwner();
                if (owner != null) owners.add(owner);
            }
        }
        return Math.max(0, owners.size() - 1);
    }

    /**
     * The mining-time <em>multiplier</em> for a given number of sharing steps: {@code 1.0} when
     * uncontended, dropping linearly by the configured bonus per step down to the configured floor.
     *
     * @param steps       the other-player count from {@link #getSharingSteps}
     * @return the multiplier applied to a machine's processing time; {@code 1.0} when uncontended
     */
    public static double getTimeMultiplier(int steps) {
        // With a bonus of 0.1 and a floor of 0.5, three steps give 0.7. Six steps give 0.4, which
        // is clamped up to 0.5. The outer min keeps the result at or below 1.0 for any configured
        // bonus.
        if (steps <= 0) return 1.0;
        double raw = 1.0 - GoldenTweaksCommonConfig.getOreVeinSpeedBonus() * steps;
        return Math.min(1.0, Math.max(GoldenTweaksCommonConfig.getOreVeinSpeedFloor(), raw));
    }

    /**
     * The probability that a contended machine doubles its output, scaled by the steps and clamped
     * between zero and the configured cap.
     *
     * @param steps the other-player count from {@link #getSharingSteps}
     * @return the double-output chance; {@code 0.0} when uncontended
     */
    public static double getDoubleOutputChance(int steps) {
        if (steps <= 0) return 0.0;
        // With a yield bonus of 0.05 and a cap of 0.25, two steps give 0.1 and ten give 0.5, which
        // is clamped to 0.25. The max with zero keeps a negative product from producing a negative
        // chance.
        double chance = GoldenTweaksCommonConfig.getOreVeinYieldBonus() * steps;
        return Math.max(0.0, Math.min(GoldenTweaksCommonConfig.getOreVeinDoubleOutputCap(), chance));
    }

    /**
     * Roll the double-output event against {@code level.random}. The probability is
     * {@link #getDoubleOutputChance}. Returns {@code false} when the chance is zero (the call
     * short-circuits and consumes no random).
     *
     * @param level the machine's level, supplying the RNG
     * @param steps the other-player count from {@link #getSharingSteps}
     * @return {@code true} when the output should be doubled
     */
    public static boolean rollDoubleOutput(Level level, int steps) {
        double chance = getDoubleOutputChance(steps);
        // nextDouble returns a value in [0, 1), so a chance of 1.0 always doubles. When the chance
        // is zero, the && skips the draw entirely.
        return chance > 0.0 && level.random.nextDouble() < chance;
    }
}
