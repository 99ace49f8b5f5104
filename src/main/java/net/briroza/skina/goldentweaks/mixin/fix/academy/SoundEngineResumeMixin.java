/*
 * Re-pauses media playback channels after the sound engine resumes all its channels, but only
 * while the media player manager reports itself paused. It walks the engine's own
 * instance-to-channel map and runs a pause on the channel handle of every media sound instance it
 * finds.
 */
package net.briroza.skina.goldentweaks.mixin.fix.academy;

import com.mohistmc.academy.client.MediaPlayerManager;
import com.mojang.blaze3d.audio.Channel;

import java.util.Map;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.ChannelAccess;
import net.minecraft.client.sounds.SoundEngine;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SoundEngine.class)
public class SoundEngineResumeMixin {

    @Shadow @Final private Map<SoundInstance, ChannelAccess.ChannelHandle> instanceToChannel;

    @Inject(method = "resume", at = @At("TAIL"))
    private void gt$keepPausedMediaPlayerPaused(CallbackInfo ci) {
        if (!MediaPlayerManager.isPaused()) {
            return;
        }
        for (Map.Entry<SoundInstance, ChannelAccess.ChannelHandle> e : this.instanceToChannel.entrySet()) {
            // Compares the exact runtime class name, so subclasses of the media sound instance are
            // not matched.
            if ("com.mohistmc.academy.client.MediaPlayerManager$MediaSoundInstance".equals(e.getKey().getClass().getName())) {
                e.getValue().execute(Channel::pause);
            }
        }
    }
}
