/*
 * Makes the media sound instance loop only in single-track mode. For tracks played from an
 * external file, it supplies a looping stream built from that file. isLooping reads the shared
 * mode every time it is called. getStream is taken over only when the looping flag passed in is
 * true and an external path exists; otherwise the original loading runs.
 */
package net.briroza.skina.goldentweaks.mixin.fix.academy;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import net.briroza.skina.goldentweaks.compat.academy.GMMediaPlayerState;
import net.minecraft.Util;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.JOrbisAudioStream;
import net.minecraft.client.sounds.LoopingAudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.mohistmc.academy.client.MediaPlayerManager$MediaSoundInstance")
public class MediaSoundLoopMixin {

    @Shadow
    @Final
    private Path externalSource;

    // 单曲循环：由音频本身循环；其它模式不循环
    public boolean isLooping() {
        // The mode is read live, so a mode change affects the next query.
        return GMMediaPlayerState.getMode() == GMMediaPlayerState.Mode.SINGLE;
    }

    // 单曲循环：把外部音源换成无缝整曲循环流。只包外部音源，内置曲保持原行为
    @Inject(method = "getStream", at = @At("HEAD"), cancellable = true)
    private void gt$loopExternalStream(SoundBufferLibrary buffers, Sound sound, boolean looping,
                                       CallbackInfoReturnable<CompletableFuture<AudioStream>> cir) {
        if (!looping || externalSource == null) return;
        // The file is opened on Minecraft's IO pool, off the calling thread. An IOException is
        // wrapped in CompletionException so the future completes exceptionally.
        cir.setReturnValue(CompletableFuture.supplyAsync(() -> {
            InputStream in = null;
            try {
                // The file is decoded by JOrbisAudioStream, and LoopingAudioStream restarts
                // decoding when it reaches the end.
                in = Files.newInputStream(externalSource);
                return new LoopingAudioStream(JOrbisAudioStream::new, in);
            } catch (IOException e) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException closeError) {
                        e.addSuppressed(closeError);
                    }
                }
                throw new CompletionException(e);
            }
        }, Util.ioPool()));
    }
}
