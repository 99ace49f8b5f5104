/*
 * Reports the current track to GMMediaPlayerState whenever clearFinishedPlayback runs. Injecting
 * at HEAD reads currentTrack before the method body can change it.
 */
package net.briroza.skina.goldentweaks.mixin.fix.academy;

import com.mohistmc.academy.client.MediaPlayerManager;

import net.briroza.skina.goldentweaks.compat.academy.GMMediaPlayerState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MediaPlayerManager.class)
public class MediaPlayerFinishMixin {

    @Shadow
    private static String currentTrack;

    @Inject(method = "clearFinishedPlayback", at = @At("HEAD"))
    private static void gt$onTrackFinished(CallbackInfo ci) {
        GMMediaPlayerState.onTrackFinished(currentTrack);
    }
}
