/*
 * Passes every value returned by the keyframe-stack lambda in BakedAnimationsAdapter through
 * GTGeckoConstants.share and returns what share gives back. @Pseudo lets the mixin load even when
 * the target class is absent.
 */
package net.briroza.skina.goldentweaks.mixin.fix.geckolib;

import net.briroza.skina.goldentweaks.compat.geckolib.GTGeckoConstants;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Routes values built while baking keyframe stacks through the shared
 * constant cache.
 */
@Pseudo
@Mixin(targets = "software.bernie.geckolib.loading.json.typeadapter.BakedAnimationsAdapter", remap = false)
public abstract class BakedAnimationsAdapterMixin {

    /**
     * Injecting at RETURN with cancellable set is what allows setReturnValue to replace the
     * lambda's result.
     */
    @Inject(method = "lambda$buildKeyframeStack$0", at = @At("RETURN"), cancellable = true)
    private static void gt$shareEasingConstant(CallbackInfoReturnable<Object> cir) {
        cir.setReturnValue(GTGeckoConstants.share(cir.getReturnValue()));
    }
}
