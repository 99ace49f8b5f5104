/*
 * Cancels shouldAccelerateFtb at its start with a false result, so the mod's own check never runs.
 */
package net.briroza.skina.goldentweaks.mixin.fix.ftbquests;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes Accelerated Rendering's ModsFeature.shouldAccelerateFtb() always
 * return false, so FTB rendering is not accelerated.
 */
@Mixin(targets = "com.github.argon4w.acceleratedrendering.features.mods.ModsFeature", remap = false)
public class FtbAccelerationDisableMixin {

    /**
     * With remap off, Mixin looks up shouldAccelerateFtb by this exact name.
     */
    @Inject(method = "shouldAccelerateFtb", at = @At("HEAD"), cancellable = true, remap = false)
    private static void gt$disableFtbBatching(CallbackInfoReturnable<Boolean> cir) {
        // setReturnValue also cancels the call, so the original method body is skipped.
        cir.setReturnValue(false);
    }
}
