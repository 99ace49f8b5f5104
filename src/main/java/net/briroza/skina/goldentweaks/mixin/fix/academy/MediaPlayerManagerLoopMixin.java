/*
 * Adjusts the manager's elapsed tick count so it never exceeds one track length. This applies to
 * every caller and every play mode.
 */
package net.briroza.skina.goldentweaks.mixin.fix.academy;

import com.mohistmc.academy.client.MediaPlayerManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MediaPlayerManager.class)
public class MediaPlayerManagerLoopMixin {

    @Shadow
    private static int currentDurationTicks;

    // 循环播放：把 elapsedTicks 对总时长取模，让基于进度的逻辑随循环回到起点
    @Inject(method = "elapsedTicks", at = @At("RETURN"), cancellable = true)
    private static void gt$wrapElapsedForLoop(CallbackInfoReturnable<Integer> cir) {
        int duration = currentDurationTicks;
        // A zero or negative duration would divide by zero, so the raw value is returned.
        if (duration <= 0) return;
        // Example: 5200 elapsed ticks with a 5140-tick duration returns 60.
        cir.setReturnValue(cir.getReturnValueI() % duration);
    }
}
