/*
 * Scales Academy's railgun by the coin it fires: a redirect in tryRelease records the consumed
 * coin's multiplier in a static field, which is reset to 1.0 at the head of every release, and the
 * overwritten performRailgun reads it to scale damage, range, hit radius, detection width and beam
 * length and size. Targets along the ray are damaged nearest first until a barrier or a reflecting
 * player stops the ray. A disc of parallel lines around the ray is then queued with
 * GTRailgunDestruction, which calls back through gt$destroyRay into Academy's destroyLine, whose
 * block breaking is redirected to drop nothing. The multiplier field is shared by every railgun
 * instance, so a release's tryRelease must set it before that release's performRailgun reads it.
 */
package net.briroza.skina.goldentweaks.mixin.feature.academy;

import com.mohistmc.academy.skill.ability.electromaster.RailgunEffect;

import java.util.Comparator;

import net.briroza.skina.goldentweaks.compat.academy.GTRailgunDestroyer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

/**
 * Scales the railgun's damage, range, radius and beam by the multiplier of
 * the coin it was fired with, and queues block destruction along the beam.
 */
@Mixin(RailgunEffect.class)
public abstract class RailgunEffectAmmoMixin implements GTRailgunDestroyer {

    /**
     * Shadow bodies never run: Mixin binds these declarations to Academy's own private helpers of
     * the same signature.
     */
    @Shadow private static double perpendicularDistance(net.minecraft.world.phys.Vec3 start,
            net.minecraft.world.phys.Vec3 direction, net.minecraft.world.phys.Vec3 point) {
        throw new AssertionError();
    }

    @Shadow static java.util.Optional<net.minecraft.world.phys.Vec3> firstIntersection(
            net.minecraft.world.phys.Vec3 start, net.minecraft.world.phys.Vec3 end,
            net.minecraft.world.phys.AABB box) {
        throw new AssertionError();
    }

    @Shadow private static void destroyLine(ServerLevel level, net.minecraft.world.entity.LivingEntity player,
            net.minecraft.world.phys.Vec3 origin, net.minecraft.world.phys.Vec3 direction,
            double maxDistance, double energy) {
        throw new AssertionError();
    }

    @Shadow private void reflectDamage(ServerPlayer reflector) {
        throw new AssertionError();
    }

    /** Exposes Academy's private destroyLine. */
    @Override
    public void gt$destroyRay(ServerLevel level, ServerPlayer player, net.minecraft.world.phys.Vec3 origin,
                              net.minecraft.world.phys.Vec3 direction, double maxDistance, double energy) {
        // Delegation lets the queued destruction, which receives this object through enqueue, run
        // Academy's private line destruction after performRailgun has returned.
        destroyLine(level, player, origin, direction, maxDistance, energy);
    }

    /**
     * Destroys blocks along the railgun line without spawning their drops:
     * {@link RailgunEffect#destroyLine}'s call rewritten to
     * {@code destroyBlock(pos, false, breaker)}.
     */
    @org.spongepowered.asm.mixin.injection.Redirect(method = "destroyLine",
            at = @org.spongepowered.asm.mixin.injection.At(value = "INVOKE",
                    target = "Lnet/minecraft/server/level/ServerLevel;destroyBlock"
                            + "(Lnet/minecraft/core/BlockPos;ZLnet/minecraft/world/entity/Entity;)Z"))
    private static boolean gt$noBlockDrops(ServerLevel instance, BlockPos pos, boolean dropBlock,
                                           net.minecraft.world.entity.Entity breaker) {
        // Only the drop flag is replaced; the position and breaker pass through, so the break is
        // still attributed to the same entity.
        return instance.destroyBlock(pos, false, breaker);
    }

    /** Reset at release start so a failed/cancelled attempt can't leak a stale ammo. */
    @org.spongepowered.asm.mixin.injection.Inject(
            method = "tryRelease",
            at = @org.spongepowered.asm.mixin.injection.At("HEAD")
    )
    private void gt$resetAmmo(
            ServerPlayer player,
            com.mohistmc.academy.skill.PlayerAbilityData data,
            int ticks,
            org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<Boolean> cir
    ) {
        // Without this reset, a release that never reaches consumeForRailgun would reuse the
        // previous shot's multiplier.
        gt$ammoMultiplier = 1.0; // Reset at release start
    }

    /**
     * Capture the coin's multiplier at the point Academy consumes the
     * round; {@link #performRailgun} reads it later.
     */
    @org.spongepowered.asm.mixin.injection.Redirect(
            method = "tryRelease",
            at = @org.spongepowered.asm.mixin.injection.At(
                    value = "INVOKE",
                    target = "Lcom/mohistmc/academy/world/entity/CoinEntity;consumeForRailgun(Lnet/minecraft/world/entity/player/Player;)Z"
            )
    )
    private static boolean gt$captureAmmo(com.mohistmc.academy.world.entity.CoinEntity coin, Player player) {
        // The multiplier is read from the coin before it is consumed, and the original result is
        // returned unchanged, so tryRelease decides success exactly as before.
        gt$ammoMultiplier = net.briroza.skina.goldentweaks.compat.academy.GTThermalRailgunCoins.multiplierOf(coin);
        return coin.consumeForRailgun(player);
    }

    /** Multiplier of the round consumed by the current release. */
    @Unique
    private static double gt$ammoMultiplier = 1.0;
    /**
     * Spacing in blocks between the parallel destruction lines across the disc.
     */
    @Unique
    private static final double gt$SAMPLE_STEP = 0.9;
    /**
     * Passed as the energy to both traceBarrier and the queued destruction, so neither is limited
     * by an energy budget.
     */
    @Unique
    private static final double gt$UNLIMITED_ENERGY = 4.4942328371557893E307;

    /**
     * Applies the ammo multiplier to Academy's hardcoded railgun beam stats.
     */
    @org.spongepowered.asm.mixin.Overwrite
    private void performRailgun(ServerPlayer player, com.mohistmc.academy.skill.PlayerAbilityData data, float exp) {
        // Multiplier stored by the tryRelease call that led here.
        double m = gt$ammoMultiplier;

        net.minecraft.server.level.ServerLevel level = player.serverLevel();
        // With m = 1, damage runs from 60 at exp 0 to 110 at exp 1; a coin with m = 2 doubles that
        // to 120–220 and gives range 100, radius 4 and detection width 4.8.
        float damage = (float) (com.mohistmc.academy.utils.MathUtils.lerpf(60.0F, 110.0F, exp) * m);
        double range = 50.0 * m;
        double radius = 2.0 * m;
        double detect = 2.4 * m;

        net.minecraft.world.phys.Vec3 lookVec = player.getLookAngle();
        net.minecraft.world.phys.Vec3 eyePos = player.getEyePosition(0.0F);
        // Used only to offset the visual start; the destruction disc below builds its own basis
        // with a fallback up vector.
        net.minecraft.world.phys.Vec3 rightVec = lookVec.cross(new net.minecraft.world.phys.Vec3(0, 1, 0)).normalize();

        // The visible beam starts 0.3 right, 0.2 down and 0.3 forward of the eye, while hits are
        // traced from rayStart, 0.1 ahead of the eye.
        net.minecraft.world.phys.Vec3 visualStart = eyePos
                .add(rightVec.scale(0.3))
                .add(0, -0.2, 0)
                .add(lookVec.scale(0.3));
        net.minecraft.world.phys.Vec3 rayStart = eyePos.add(lookVec.scale(0.1));
        net.minecraft.world.phys.Vec3 end = rayStart.add(lookVec.scale(range));

        // The broad query box spans the whole ray, grown by the detection width; its results go
        // into a mutable list so they can be filtered and sorted.
        java.util.List<net.minecraft.world.entity.LivingEntity> targets = new java.util.ArrayList<>(
                level.getEntitiesOfClass(
                        net.minecraft.world.entity.LivingEntity.class,
                        new net.minecraft.world.phys.AABB(rayStart, end).inflate(detect),
                        e -> e != player && e.isAlive()
                )
        );
        // Drops entities whose position lies detect or farther from the ray line, or whose box,
        // grown by radius, the full segment never enters.
        targets.removeIf(e -> {
            double d = perpendicularDistance(rayStart, lookVec, e.position());
            return d >= detect || firstIntersection(rayStart, end, e.getBoundingBox().inflate(radius)).isEmpty();
        });
        // Orders targets nearest first by entry distance; the loop depends on this so that a
        // reflecting player shields everything behind them.
        targets.sort(Comparator.comparingDouble(e ->
                firstIntersection(rayStart, end, e.getBoundingBox().inflate(radius))
                        .map(point -> point.distanceTo(rayStart))
                        .orElse(Double.MAX_VALUE)
        ));

        boolean hitEntity = false;
        double stopDistance;
        // When block destruction is off, terrain does not stop the ray and it always reaches full
        // range.
        boolean mayDestroyBlocks = com.mohistmc.academy.config.DynamicSkillRules.destroysBlocks(level, "railgun");
        if (mayDestroyBlocks) {
            stopDistance = RailgunEffect.traceBarrier(
                    level, player, rayStart, lookVec, range, gt$UNLIMITED_ENERGY);
        } else {
            stopDistance = range;
        }
        for (net.minecraft.world.entity.LivingEntity target : targets) {
            // Retested against the segment cut at stopDistance, so targets behind a barrier are
            // skipped.
            java.util.Optional<net.minecraft.world.phys.Vec3> hit =
                    firstIntersection(rayStart, rayStart.add(lookVec.scale(stopDistance)),
                            target.getBoundingBox().inflate(radius));
            if (hit.isEmpty()) {
                continue;
            }
            double hitDistance = hit.get().distanceTo(rayStart);
            double centerDistance = perpendicularDistance(rayStart, lookVec, target.position());
            // Damage falls linearly from full at the ray's centre to 0.2 at 50 blocks off it; with
            // m = 1 a target at the detection limit of 2.4 takes 1 − 0.8 × 2.4/50 ≈ 96%.
            float actualDamage = damage * com.mohistmc.academy.utils.MathUtils.lerpf(
                    1.0F, 0.2F, (float) Math.min(1.0, centerDistance / 50.0));
            hitEntity = true;
            // A reflecting player ends the ray at their entry point: the shorter stopDistance
            // limits the beam and block destruction, and no later target is damaged.
            if (target instanceof ServerPlayer ally
                    && com.mohistmc.academy.skill.passive.PassiveSkillEventHandler.reflectSpecialRay(ally, player, actualDamage)) {
                stopDistance = hitDistance;
                reflectDamage(ally);
                break;
            }
            com.mohistmc.academy.skill.AcademyDamageHelper.hurt(
                    player, target,
                    com.mohistmc.academy.skill.SkillDamageSource.attack(player),
                    com.mohistmc.academy.config.DynamicSkillRules.damage("railgun", actualDamage));
            com.mohistmc.academy.world.effect.EffectHelper.glowBurst(
                    level, target.getX(), target.getEyeY(), target.getZ(),
                    3, 0.3F, 0x88FFCC44, 10, 0.2F);
        }

        com.mohistmc.academy.entity.RailgunBeamEntity beam = new com.mohistmc.academy.entity.RailgunBeamEntity(
                com.mohistmc.academy.world.AcademyEntities.RAILGUN_BEAM.get(), level
        );
        beam.setPos(visualStart.x, visualStart.y, visualStart.z);
        // The visible beam is capped at 45 × m even when the ray travels farther, up to 50 × m.
        beam.setBeam(visualStart, lookVec, Math.min(45.0 * m, stopDistance));
        ((net.briroza.skina.goldentweaks.compat.academy.GTBeamScale) beam)
                .gt$setBeamScale((float) m);
        level.addFreshEntity(beam);

        // Falls back to the x axis when looking nearly straight up or down, where crossing with
        // world up would give a near-zero vector to normalize.
        net.minecraft.world.phys.Vec3 up = Math.abs(lookVec.y) > 0.95
                ? new net.minecraft.world.phys.Vec3(1, 0, 0)
                : new net.minecraft.world.phys.Vec3(0, 1, 0);
        net.minecraft.world.phys.Vec3 right = lookVec.cross(up).normalize();
        net.minecraft.world.phys.Vec3 vertical = right.cross(lookVec).normalize();
        java.util.List<net.minecraft.world.phys.Vec3> origins = new java.util.ArrayList<>();
        // Samples a square grid and keeps points inside the circle; with radius 2.0 the offsets
        // are −2.0, −1.1, −0.2, 0.7 and 1.6, which gives 15 lines.
        for (double x = -radius; x <= radius; x += gt$SAMPLE_STEP) {
            for (double y = -radius; y <= radius; y += gt$SAMPLE_STEP) {
                if (x * x + y * y <= radius * radius) {
                    origins.add(rayStart.add(right.scale(x)).add(vertical.scale(y)));
                }
            }
        }
        if (mayDestroyBlocks) {
            // Lines nearest the ray's centre are queued first.
            origins.sort(Comparator.comparingDouble(point -> point.distanceToSqr(rayStart)));
            // Effectively unlimited destruction energy along every sampled line.
            net.briroza.skina.goldentweaks.compat.academy.GTRailgunDestruction.enqueue(
                    this, level, player, origins, lookVec, stopDistance, gt$UNLIMITED_ENERGY);
        }

        com.mohistmc.academy.world.AcademySounds.playSound(
                level,
                player.getX(),
                player.getY(),
                player.getZ(),
                com.mohistmc.academy.world.AcademySounds.EM_RAILGUN,
                net.minecraft.sounds.SoundSource.PLAYERS,
                0.5F,
                1.0F
        );
        // Any hit, including one that was reflected, earns 0.01 experience; a miss earns 0.005.
        if (hitEntity) {
            com.mohistmc.academy.config.DynamicSkillRules.addExp(player, data, "railgun", 0.01F);
        } else {
            com.mohistmc.academy.config.DynamicSkillRules.addExp(player, data, "railgun", 0.005F);
        }
    }
}
