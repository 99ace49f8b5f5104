/*
 * Hooks two methods of a yesstevemodel animation-value class, declared @Pseudo so the target need
 * not be present at build time. After the boolean-taking method returns, the instance's vectors
 * are compacted through GTYsmVectors. After the method that returns a value object, that result is
 * replaced with whatever GTYsmConstants.share gives back.
 */
package net.briroza.skina.goldentweaks.mixin.fix.yesstevemodel;

import net.briroza.skina.goldentweaks.compat.yesstevemodel.GTYsmConstants;
import net.briroza.skina.goldentweaks.compat.yesstevemodel.GTYsmVectors;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Shares numeric vectors and constants.
@Pseudo
@Mixin(targets = "com.elfmcys.yesstevemodel.oOO0000OO00oO0000OooO0O0", remap = false)
public abstract class AnimationValuesMixin {
    @Inject(method = "oOo0OO0O0o000OO0O000oo0o(Z)V", at = @At("RETURN"))
    private void gt$shareNumericVectors(boolean rotation, CallbackInfo ci) {
        // This runs at every return, so the compaction sees the fields as the original method left
        // them.
        GTYsmVectors.compact(this);
    }

    @Inject(method = "oOo0OO0O0o000OO0O000oo0o(Lcom/elfmcys/yesstevemodel/o0oOo00o0oOOOOOo00o0O0oo;DZZ)Lcom/elfmcys/yesstevemodel/o0oOo00o0oOOOOOo00o0O0oo;", at = @At("RETURN"), cancellable = true)
    private void gt$shareConstant(CallbackInfoReturnable<Object> cir) {
        // The result is handled as Object, so whatever share returns must match the method's
        // declared return type.
        cir.setReturnValue(GTYsmConstants.share(cir.getReturnValue()));
    }
}
