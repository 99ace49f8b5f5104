/*
 * Raises the fusion controller's energy cap from Integer.MAX_VALUE to that value times the
 * configured fusion multiplier. bufferLimit and the cap inside loadAdditional both call the same
 * helper, so energy read from saved data is held to the same limit the running buffer allows.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.common.blockentity.fusion.FusionControllerBlockEntity;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = FusionControllerBlockEntity.class, remap = false)
public abstract class MioIcifFusionControllerLimitMixin {
    private static long gt$limit() {
        long multiplier = GoldenTweaksCommonConfig.getMioIcifFusionMultiplier();
        // A multiplier of 1 or less keeps the original cap. Otherwise, for example, 2147483647 × 3
        // gives 6442450941, and a product that wraps negative becomes Long.MAX_VALUE.
        if (multiplier <= 1L) return Integer.MAX_VALUE;
        long limit = (long) Integer.MAX_VALUE * multiplier;
        return limit < 0L ? Long.MAX_VALUE : limit;
    }

    @ModifyConstant(method = "bufferLimit", constant = @Constant(longValue = Integer.MAX_VALUE))
    private long gt$bufferLimit(long original) {
        return gt$limit();
    }

    @ModifyConstant(method = "loadAdditional", constant = @Constant(longValue = Integer.MAX_VALUE))
    private long gt$loadedCap(long original) {
        return gt$limit();
    }
}
