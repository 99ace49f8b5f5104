/*
 * Scales a steam tunnel's numeric limits by the configured multiplier. Literal constants in its
 * constructor, static initializer, getTankCapacity and tick are rewritten through two clamping
 * helpers, and stepEu is multiplied again after validate runs. The multiplier is read from config
 * on every call, so values fixed in the constructor or static initializer keep the setting from
 * when those ran, while getTankCapacity and tick follow later changes.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.common.blockentity.generator.SteamTunnelBlockEntity;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SteamTunnelBlockEntity.class, remap = false)
public abstract class MioIcifSteamTunnelMixin {
    /**
     * Mirrors the target's own stepEu field, so writes here change the block entity's real state.
     */
    @Shadow
    private long stepEu;

    /**
     * Fetched fresh on every call rather than cached, so a changed setting reaches every later
     * scaling.
     */
    private static long gt$multiplier() {
        return GoldenTweaksCommonConfig.getMioIcifSteamTunnelMultiplier();
    }

    /**
     * Multiplies in long arithmetic so the product cannot wrap, then caps it; for example 16000
     * times 200000 is 3,200,000,000, which becomes 2147483647.
     */
    private static int gt$scaleInt(int original) {
        long scaled = (long) original * gt$multiplier();
        return scaled > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) scaled;
    }

    private static long gt$scaleLong(long original) {
        long scaled = original * gt$multiplier();
        // A product that wrapped to a negative value is treated as overflow and replaced by
        // Long.MAX_VALUE; 512 times 4 simply gives 2048.
        return scaled < 0L ? Long.MAX_VALUE : scaled;
    }

    @Inject(method = "validate", at = @At("TAIL"))
    private void gt$scaleStepEu(CallbackInfo ci) {
        long multiplier = gt$multiplier();
        // A multiplier of 1 or less leaves stepEu exactly as validate set it.
        if (multiplier <= 1L) {
            return;
        }

        long scaled = this.stepEu * multiplier;
        this.stepEu = scaled < 0L ? Long.MAX_VALUE : scaled;
    }

    @ModifyConstant(method = "<init>", constant = @Constant(longValue = 512L))
    private static long gt$initialStepEu(long original) {
        return gt$scaleLong(original);
    }

    @ModifyConstant(method = "<init>", constant = @Constant(intValue = 16000))
    private static int gt$steamTank(int original) {
        return gt$scaleInt(original);
    }

    @ModifyConstant(method = "<init>", constant = @Constant(intValue = 2000))
    private static int gt$waterTank(int original) {
        return gt$scaleInt(original);
    }

    @ModifyConstant(method = "getTankCapacity", constant = @Constant(intValue = 16000))
    private int gt$reportedSteamCapacity(int original) {
        return gt$scaleInt(original);
    }

    @ModifyConstant(method = "getTankCapacity", constant = @Constant(intValue = 2000))
    private int gt$reportedWaterCapacity(int original) {
        return gt$scaleInt(original);
    }

    @ModifyConstant(method = "tick", constant = @Constant(longValue = 10000L))
    private static long gt$energyBuffer(long original) {
        return gt$scaleLong(original);
    }

    /**
     * The static initializer runs once, when the class loads, so these two scaled values keep the
     * multiplier in effect at that moment.
     */
    @ModifyConstant(method = "<clinit>", constant = @Constant(longValue = 512L))
    private static long gt$maxStepBase(long original) {
        return gt$scaleLong(original);
    }

    @ModifyConstant(method = "<clinit>", constant = @Constant(longValue = 10000L))
    private static long gt$maxEnergyBase(long original) {
        return gt$scaleLong(original);
    }
}
