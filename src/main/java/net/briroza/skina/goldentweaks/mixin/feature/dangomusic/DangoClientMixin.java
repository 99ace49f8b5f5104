/*
 * Stops Dango's main-menu now-playing overlay by cancelling renderMainMenuNowPlaying at its start.
 */
package net.briroza.skina.goldentweaks.mixin.feature.dangomusic;

import me.sorihiko.dango.DangoClient;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.briroza.skina.goldentweaks.util.GTState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DangoClient.class, remap = false)
public abstract class DangoClientMixin {

    @Inject(method = "renderMainMenuNowPlaying", at = @At("HEAD"), cancellable = true)
    private static void gt$hideMainMenuOverlay(CallbackInfo ci) {
        // The check runs on every call, so toggling the option takes effect at the next render,
        // and before GTState is ready the overlay always draws.
        if (GTState.isReady() && GoldenTweaksClientConfig.DANGO_STOP_ON_WORLD_LEAVE.get()) ci.cancel();
    }
}
