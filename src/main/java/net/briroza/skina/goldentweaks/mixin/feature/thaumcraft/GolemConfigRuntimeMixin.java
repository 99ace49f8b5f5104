/*
 * Pins the golem search interval to 20 ticks while golem simplification is enabled, and otherwise
 * leaves it to the configured runtime value.
 */
package net.briroza.skina.goldentweaks.mixin.feature.thaumcraft;

import net.briroza.skina.goldentweaks.compat.thaumcraft.GTGolemSimplify;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.common.entities.golem.GolemConfigRuntime;

/**
 * Uses a fixed search interval of one second (20 ticks) while golem
 * simplification is enabled.
 */
@Mixin(value = GolemConfigRuntime.class, remap = false)
public abstract class GolemConfigRuntimeMixin {

    /**
     * The handler is static because searchIntervalTicks is static, and injector handlers must
     * match the target method. When isEnabled is false, nothing is set and the original method
     * supplies the interval.
     */
    @Inject(method = "searchIntervalTicks", at = @At("HEAD"), cancellable = true)
    private static void gt$simplifiedInterval(CallbackInfoReturnable<Integer> cir) {
        if (GTGolemSimplify.isEnabled()) {
            cir.setReturnValue(20);
        }
    }
}
