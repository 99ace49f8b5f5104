/*
 * Turns Create: Connected's JEI refreshItemList into a no-op by cancelling it at its first
 * instruction, so none of its body runs.
 */
package net.briroza.skina.goldentweaks.mixin.fix.createconnected;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The target is named as a string with remap off, so Mixin uses the class and method names exactly
 * as written.
 */
@Mixin(targets = "com.hlysine.create_connected.compat.CreateConnectedJEI", remap = false)
public abstract class CreateConnectedJEIMixin {

    /**
     * Always skips Create: Connected's JEI refreshItemList, so its
     * locked-ingredient refresh never runs.
     */
    @Inject(method = "refreshItemList", at = @At("HEAD"), cancellable = true)
    private static void goldentweaks$skipLockedIngredientRefresh(CallbackInfo ci) {
        // Cancelling a void method just returns early; nothing else is needed.
        ci.cancel();
    }
}
