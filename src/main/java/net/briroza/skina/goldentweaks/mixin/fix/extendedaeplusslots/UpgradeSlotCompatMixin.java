package net.briroza.skina.goldentweaks.mixin.fix.extendedaeplusslots;

import com.extendedae_plus.compat.UpgradeSlotCompat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds two extra upgrade slots to the pattern provider slot counts reported by
 * ExtendedAE Plus.
 */

@Mixin(UpgradeSlotCompat.class)
public abstract class UpgradeSlotCompatMixin {

    /** AppFlux upgrade slots: original count plus two */

    @Inject(
            method = "getPatternProviderAppfluxUpgradeSlots(Ljava/lang/Object;)I",
            at = @At("RETURN"), cancellable = true
    )
    private static void gt$growAppfluxSlots(Object host, CallbackInfoReturnable<Integer> cir) {
        // Runs at RETURN, so it adds to the value the original computed, e.g. 3 becomes 5.
        cir.setReturnValue(cir.getReturnValue() + 2);
    }

    /** Local upgrade slots: original count plus two */

    @Inject(
            method = "getPatternProviderLocalUpgradeSlots(Ljava/lang/Object;)I",
            at = @At("RETURN"), cancellable = true
    )
    private static void gt$growLocalSlots(Object host, CallbackInfoReturnable<Integer> cir) {
        // Same +2 as the AppFlux count, applied to the value the original method returned.
        cir.setReturnValue(cir.getReturnValue() + 2);
    }
}
