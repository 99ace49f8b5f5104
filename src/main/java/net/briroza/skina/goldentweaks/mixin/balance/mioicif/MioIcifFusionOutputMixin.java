/*
 * Scales the fusion blanket's output by the configured fusion multiplier. After the original
 * output method finishes, a base is recomputed from thermal, then multiplied, and that product
 * replaces the result. The original result stands when the multiplier is 1 or less or when the
 * base is zero.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.common.fusion.FusionBlanket;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FusionBlanket.class, remap = false)
public abstract class MioIcifFusionOutputMixin {
    @Inject(method = "output", at = @At("TAIL"), cancellable = true)
    private static void gt$scaleFusionOutput(long neutrons, double qE, double pairProduction, CallbackInfoReturnable<Long> cir) {
        long multiplier = GoldenTweaksCommonConfig.getMioIcifFusionMultiplier();
        if (multiplier <= 1L) {
            return;
        }
        double thermal = FusionBlanket.thermal(neutrons, qE, pairProduction);
        // Thermal is floored, taken as 35 percent, then floored again. For example, 1000.7 gives
        // 1000 and then 350, and with multiplier 4 the returned output is 1400.
        double base = Math.floor(Math.floor(thermal) * 35.0 / 100.0);
        if (base <= 0D) {
            return;
        }
        double scaled = Math.floor(base * (double) multiplier);
        // A product at or above Long.MAX_VALUE, compared as a double, is clamped to Long.MAX_VALUE
        // instead of being cast.
        cir.setReturnValue(scaled >= (double) Long.MAX_VALUE ? Long.MAX_VALUE : (long) scaled);
    }
}
