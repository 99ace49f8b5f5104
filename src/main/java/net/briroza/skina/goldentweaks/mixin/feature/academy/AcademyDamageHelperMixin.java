/*
 * Short-circuits Academy's hurt helper for server-player attackers with the result of a nested
 * call on the scaled amount, so the helper body runs once, on the final number. The per-thread
 * flag tells the nested call apart from the outer one.
 */
package net.briroza.skina.goldentweaks.mixin.feature.academy;

import com.mohistmc.academy.skill.AcademyDamageHelper;

import net.briroza.skina.goldentweaks.compat.academy.GTAcademyMagicDamage;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 魔法攻击伤害加成：攻击者为服务端玩家时，在 {@link AcademyDamageHelper#hurt(LivingEntity, Entity, DamageSource, float)}
 * 头部用 {@link GTAcademyMagicDamage#scaleDamage} 缩放伤害，并以缩放后的数值重新调用该 helper。
 *
 * <p>守卫 {@link #GT_SCALING} 防止重新调用时再次缩放；缩放结果不变时按原流程结算。
 */
@Mixin(AcademyDamageHelper.class)
public class AcademyDamageHelperMixin {

    /**
     * Per-thread, so damage handled on another thread cannot see this re-entry; only TRUE or null
     * are ever stored.
     */
    @Unique
    private static final ThreadLocal<Boolean> GT_SCALING = new ThreadLocal<>();

    @Inject(method = "hurt",
            at = @At("HEAD"), cancellable = true)
    private static void gt$scaleMagicAttackDamage(LivingEntity attacker, Entity target, DamageSource source, float amount,
                                                  CallbackInfoReturnable<Boolean> cir) {
        // Non-player attackers, including null, and the nested call made below fall through to the
        // original body unchanged.
        if (!(attacker instanceof ServerPlayer player) || Boolean.TRUE.equals(GT_SCALING.get())) return;
        float scaled = GTAcademyMagicDamage.scaleDamage(player, amount);
        // Exact float comparison: when scaling changes nothing, no nested call is made and the
        // original body runs once as usual.
        if (scaled == amount) return;
        GT_SCALING.set(Boolean.TRUE);
        try {
            cir.setReturnValue(AcademyDamageHelper.hurt(attacker, target, source, scaled));
        } finally {
            // Cleared in finally so an exception from the nested hurt cannot leave scaling
            // switched off for later calls on this thread.
            GT_SCALING.set(null);
        }
    }
}
