/*
 * Lets the fusion power port hold and report more power when the fusion multiplier is above 1. The
 * Integer.MAX_VALUE constant in the constructor and in tick is replaced by that value times the
 * multiplier. tierFor is overridden so the reported voltage tier can climb high enough for the
 * larger per-tick output. With a multiplier of 1 or less, every hook leaves the original values in
 * place.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.common.blockentity.fusion.FusionPowerPortBlockEntity;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FusionPowerPortBlockEntity.class, remap = false)
public abstract class MioIcifFusionPortLimitMixin {
    private static boolean gt$scaling() {
        return GoldenTweaksCommonConfig.getMioIcifFusionMultiplier() > 1L;
    }

    private static long gt$capacity() {
        long multiplier = GoldenTweaksCommonConfig.getMioIcifFusionMultiplier();
        // A multiplier of 1 or less keeps Integer.MAX_VALUE, and a product that wraps negative
        // becomes Long.MAX_VALUE.
        if (multiplier <= 1L) return Integer.MAX_VALUE;
        long capacity = (long) Integer.MAX_VALUE * multiplier;
        return capacity < 0L ? Long.MAX_VALUE : capacity;
    }

    @ModifyConstant(method = "<init>", constant = @Constant(longValue = Integer.MAX_VALUE))
    private static long gt$portCapacity(long original) {
        return gt$capacity();
    }

    @ModifyConstant(method = "tick", constant = @Constant(longValue = Integer.MAX_VALUE))
    private static long gt$portSpace(long original) {
        return gt$capacity();
    }

    @Inject(method = "tierFor", at = @At("TAIL"), cancellable = true)
    private static void gt$raiseTierCap(long perTick, CallbackInfoReturnable<Integer> cir) {
        if (!gt$scaling()) {
            return;
        }
        // The original tierFor result is discarded. The search starts at tier 5 and climbs until
        // 64 packets of that tier cover perTick, stopping at 25. For example, perTick 100000 stays
        // at tier 5, because 8192 × 64 = 524288.
        int tier = 5;
        while (tier < 25 && gt$packet(tier) * 64L < perTick) {
            tier++;
        }
        cir.setReturnValue(tier);
    }

    private static long gt$packet(int tier) {
        // The packet size is 8 shifted left two bits per tier, which is 8·4^tier, so tier 5 gives
        // 8192. A shift that yields zero or a negative value becomes Long.MAX_VALUE.
        long packet = 8L << (tier * 2);
        return packet <= 0L ? Long.MAX_VALUE : packet;
    }
}
