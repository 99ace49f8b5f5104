/*
 * Post-processes three static frame-building methods of a yesstevemodel key frame interface,
 * declared @Pseudo. Each method takes a List of frame data, and the frame it returns is swapped
 * for the result of a matching share helper. GTYsmStepFrames handles the list-only method.
 * GTYsmSplineFrames and GTYsmLinearFrames handle the two methods that also take an int.
 */
package net.briroza.skina.goldentweaks.mixin.fix.yesstevemodel;

import net.briroza.skina.goldentweaks.compat.yesstevemodel.GTYsmLinearFrames;
import net.briroza.skina.goldentweaks.compat.yesstevemodel.GTYsmSplineFrames;
import net.briroza.skina.goldentweaks.compat.yesstevemodel.GTYsmStepFrames;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Shares step, spline and linear key frames.
@Pseudo
@Mixin(targets = "com.elfmcys.yesstevemodel.OO0o0ooO0oOoOO00o0O0OOo0", remap = false)
public interface KeyFrameFactoryMixin {
    @Inject(method = "oOo0OO0O0o000OO0O000oo0o(Ljava/util/List;)Lcom/elfmcys/yesstevemodel/O0o0o00O00oOOoOo0OOo0O0o;", at = @At("RETURN"), cancellable = true)
    private static void gt$shareStepFrame(CallbackInfoReturnable<Object> cir) {
        // No arguments are captured; only the built frame is needed, and it is held as Object so
        // its type is not linked at compile time.
        cir.setReturnValue(GTYsmStepFrames.share(cir.getReturnValue()));
    }

    /**
     * This injector and the next share parameters and return type and differ only in method name.
     * Each target string therefore carries the full name and descriptor to hit the right method.
     */
    @Inject(method = "oOoo00O0o0oO0o0oO00OO0O0(Ljava/util/List;I)Lcom/elfmcys/yesstevemodel/OoO0O00OoOOo00OoOoO0o0O0;", at = @At("RETURN"), cancellable = true)
    private static void gt$shareSplineFrame(CallbackInfoReturnable<Object> cir) {
        cir.setReturnValue(GTYsmSplineFrames.share(cir.getReturnValue()));
    }

    @Inject(method = "oOo0OO0O0o000OO0O000oo0o(Ljava/util/List;I)Lcom/elfmcys/yesstevemodel/OoO0O00OoOOo00OoOoO0o0O0;", at = @At("RETURN"), cancellable = true)
    private static void gt$shareLinearFrame(CallbackInfoReturnable<Object> cir) {
        cir.setReturnValue(GTYsmLinearFrames.share(cir.getReturnValue()));
    }
}
