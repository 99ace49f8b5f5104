// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.skill.ability.electromaster;

import java.util.Optional;

import com.mohistmc.academy.skill.PlayerAbilityData;
import com.mohistmc.academy.world.entity.CoinEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** The Railgun: fires the caster's coin in the air along their look. */
public class RailgunEffect {
    /** Players hit back by their own reflected railgun. */
    public ServerPlayer lastReflector;

    /** Releases the charge: the first coin in the air that can be used fires the railgun. */
    public boolean tryRelease(ServerPlayer player, PlayerAbilityData data, int ticks) {
        for (CoinEntity coin : CoinEntity.coinsInAir(player)) {
            if (coin.consumeForRailgun(player)) {
                performRailgun(player, data, data.getExp("railgun"));
                return true;
            }
        }
        return false;
    }

    private void performRailgun(ServerPlayer player, PlayerAbilityData data, float exp) {
        throw new UnsupportedOperationException("Academy's own railgun is replaced by GoldenTweaks");
    }

    private void reflectDamage(ServerPlayer reflector) {
        lastReflector = reflector;
    }

    /** Distance of the point from the line through start along the unit direction. */
    private static double perpendicularDistance(Vec3 start, Vec3 direction, Vec3 point) {
        Vec3 offset = point.subtract(start);
        return offset.subtract(direction.scale(offset.dot(direction))).length();
    }

    /** Where the segment from start to end first enters the box, by the slab method. */
    static Optional<Vec3> firstIntersection(Vec3 start, Vec3 end, AABB box) {
        double[] from = {start.x, start.y, start.z};
        double[] delta = {end.x - start.x, end.y - start.y, end.z - start.z};
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        double enter = 0;
        double exit = 1;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-9) {
                if (from[axis] < min[axis] || from[axis] > max[axis]) {
                    return Optional.empty();
                }
                continue;
            }
            double t1 = (min[axis] - from[axis]) / delta[axis];
            double t2 = (max[axis] - from[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        return enter <= exit ? Optional.of(start.add(end.subtract(start).scale(enter))) : Optional.empty();
    }

    /** Breaks the blocks along a line, one step per block, while energy lasts. */
    private static void destroyLine(ServerLevel level, LivingEntity player, Vec3 origin, Vec3 direction, double maxDistance, double energy) {
        for (double step = 0; step < maxDistance && energy > 0; step += 1) {
            Vec3 point = origin.add(direction.scale(step));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            if (level.destroyBlock(pos, true, player)) {
                energy -= 1;
            }
        }
    }

    /** How far the ray goes before a block stops it. */
    public static double traceBarrier(ServerLevel level, ServerPlayer player, Vec3 start, Vec3 direction, double maxDistance, double energy) {
        for (double step = 0; step < maxDistance; step += 0.5) {
            Vec3 point = start.add(direction.scale(step));
            if (level.getBlockState(BlockPos.containing(point.x, point.y, point.z)).getBlock() instanceof Barrier) {
                return step;
            }
        }
        return maxDistance;
    }

    /** A block no railgun goes through. */
    public static class Barrier extends net.minecraft.world.level.block.Block {
    }
}
