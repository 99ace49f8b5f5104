/*
 * Scales the steam reactor's water and steam tank sizes, and the amount it pushes each tick, by
 * the configured steam reactor multiplier. Every 16000, 128000 and 8000 literal in the
 * constructor, the two capacity queries, steamRoom and tick is replaced through one shared helper.
 * As a result, the tanks built at construction and the capacities and free room reported later
 * agree.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.common.blockentity.reactor.mio_icif_steam_reactor;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = mio_icif_steam_reactor.class, remap = false)
public abstract class MioIcifSteamReactorMixin {
    private static long gt$multiplier() {
        return GoldenTweaksCommonConfig.getMioIcifSteamReactorMultiplier();
    }

    private static int gt$scale(int base) {
        long scaled = (long) base * gt$multiplier();
        // The product is computed in long so it cannot overflow int, then clamped to
        // Integer.MAX_VALUE. For example, 128000 × 20000 = 2560000000, which becomes 2147483647.
        return scaled > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) scaled;
    }

    @ModifyConstant(method = "<init>", constant = @Constant(intValue = 16_000))
    private static int gt$waterCapacity(int original) {
        return gt$scale(original);
    }

    @ModifyConstant(method = "<init>", constant = @Constant(intValue = 128_000))
    private static int gt$steamCapacity(int original) {
        return gt$scale(original);
    }

    @ModifyConstant(method = "inputFluidCapacity", constant = @Constant(intValue = 16_000))
    private int gt$inputCapacity(int original) {
        return gt$scale(original);
    }

    @ModifyConstant(method = "outputFluidCapacity", constant = @Constant(intValue = 128_000))
    private int gt$outputCapacity(int original) {
        return gt$scale(original);
    }

    @ModifyConstant(method = "steamRoom", constant = @Constant(intValue = 128_000))
    private int gt$steamRoom(int original) {
        return gt$scale(original);
    }

    @ModifyConstant(method = "tick", constant = @Constant(intValue = 8_000))
    private static int gt$pushAmount(int original) {
        // tick's 8000 is scaled by the same factor as the tanks, so each push stays the same
        // fraction of the 128000 steam tank.
        return gt$scale(original);
    }

}
