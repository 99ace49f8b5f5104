// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.client;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import com.mohistmc.academy.client.media.ExternalMediaManager;
import com.mohistmc.academy.terminal.MediaTrack;
import com.mohistmc.academy.terminal.MediaTrackRegistry;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;
import net.minecraft.sounds.SoundSource;

/** The terminal's media player: one track at a time, counted in client ticks. */
public final class MediaPlayerManager {
    private static String currentTrack;
    private static int currentDurationTicks;
    private static int elapsed;
    private static boolean paused;
    private static MediaSoundInstance sound;

    private MediaPlayerManager() {
    }

    public static void play(String trackId) {
        MediaTrack track = getTrack(trackId);
        currentTrack = trackId;
        currentDurationTicks = track.durationSeconds() * 20;
        elapsed = 0;
        paused = false;
        sound = new MediaSoundInstance(track.externalSource());
    }

    public static void stop() {
        currentTrack = null;
        currentDurationTicks = 0;
        elapsed = 0;
        sound = null;
    }

    public static void setPaused(boolean paused) {
        MediaPlayerManager.paused = paused;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static String getCurrentTrack() {
        return currentTrack;
    }

    public static MediaSoundInstance getSound() {
        return sound;
    }

    public static MediaTrack getTrack(String trackId) {
        MediaTrack track = MediaTrackRegistry.getTrack(trackId);
        return track != null ? track
                : ExternalMediaManager.getTracks().stream().filter(t -> t.trackId().equals(trackId)).findFirst().orElse(null);
    }

    public static int elapsedTicks() {
        return elapsed;
    }

    /** A client tick of playback; a track that does not loop ends when its time is up. */
    public static void tick() {
        if (currentTrack == null || paused) {
            return;
        }
        elapsed++;
        if (elapsed >= currentDurationTicks && !sound.isLooping()) {
            clearFinishedPlayback();
        }
    }

    static void clearFinishedPlayback() {
        stop();
    }

    public static class MediaSoundInstance implements SoundInstance {
        private final Path externalSource;
        private final SoundSource source;

        public MediaSoundInstance(Path externalSource) {
            this.externalSource = externalSource;
            this.source = SoundSource.MASTER;
        }

        @Override
        public SoundSource getSource() {
            return source;
        }

        @Override
        public boolean isLooping() {
            return false;
        }

        public CompletableFuture<AudioStream> getStream(SoundBufferLibrary buffers, Sound sound, boolean looping) {
            return buffers.getStream(sound.location(), looping);
        }
    }
}
