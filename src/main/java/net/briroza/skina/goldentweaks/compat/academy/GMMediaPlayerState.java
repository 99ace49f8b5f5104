/*
 * Keeps client-side playback mode, a set of hidden track ids and one queued next track for the
 * Academy media player. When a track ends, onTrackFinished picks a successor from playlist() by
 * mode and parks it in pendingNext, and the next client tick plays it, so the switch happens
 * outside the finish callback. deleteCurrent stops playback and either hides an external track
 * locally or asks the server to unload it, and either way the track leaves playlist().
 */
package net.briroza.skina.goldentweaks.compat.academy;

import com.mohistmc.academy.client.MediaPlayerManager;
import com.mohistmc.academy.client.media.ExternalMediaManager;
import com.mohistmc.academy.skill.AcademyAttachments;
import com.mohistmc.academy.terminal.MediaTrack;
import com.mohistmc.academy.terminal.MediaTrackRegistry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.briroza.skina.goldentweaks.compat.academy.network.GTMediaUnloadPacket;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Client-side playback mode (single/list/shuffle), delete-to-hide, and playlist-aware auto-advance. */
public final class GMMediaPlayerState {
    public enum Mode {
        SINGLE,
        LIST,
        SHUFFLE
    }

    /**
     * Static, so the chosen mode holds for the whole client session; it starts as SINGLE, which
     * never auto-advances.
     */
    private static Mode mode = Mode.SINGLE;
    /**
     * Ids hidden here are filtered out of playlist() and are never removed by this class.
     */
    private static final Set<String> HIDDEN = new HashSet<>();
    /**
     * Track queued by onTrackFinished and consumed once by onClientTick; null means nothing is
     * queued.
     */
    private static String pendingNext;

    private GMMediaPlayerState() {
    }

    public static Mode getMode() {
        return mode;
    }

    public static void setMode(final Mode newMode) {
        if (newMode != null) {
            mode = newMode;
        }
    }

    public static boolean isHidden(final String trackId) {
        return trackId != null && HIDDEN.contains(trackId);
    }

    /** Deletes the current track — external tracks are hidden client-side, others are unloaded on the server. */
    public static void deleteCurrent() {
        final String current = MediaPlayerManager.getCurrentTrack();
        if (current == null) {
            return;
        }
        MediaPlayerManager.stop();
        final MediaTrack track = MediaPlayerManager.getTrack(current);
        if (track != null && track.external()) {
            HIDDEN.add(current);
        } else {
            // Non-external tracks are unloaded by the server, so they stay in the playlist until
            // the client's loaded media set changes.
            PacketDistributor.sendToServer(new GTMediaUnloadPacket(current));
        }
    }

    /** The client's loaded tracks in a stable order (registry order, then external order), hidden ones excluded. */
    public static List<MediaTrack> playlist() {
        final List<MediaTrack> out = new ArrayList<>();
        final Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return out;
        }
        final Set<String> loaded = mc.player.getData(AcademyAttachments.PLAYER_ABILITY).getLoadedMedia();
        for (final MediaTrack track : MediaTrackRegistry.getAllTracks()) {
            if (loaded.contains(track.trackId()) && !HIDDEN.contains(track.trackId())) {
                out.add(track);
            }
        }
        // External tracks are checked only against the hidden set, not against the loaded set.
        for (final MediaTrack track : ExternalMediaManager.getTracks()) {
            if (!HIDDEN.contains(track.trackId())) {
                out.add(track);
            }
        }
        return out;
    }

    /** Queues the next track for the next client tick unless the mode is SINGLE. */
    public static void onTrackFinished(final String endedTrackId) {
        if (mode == Mode.SINGLE || endedTrackId == null) {
            return;
        }
        // Overwrites any track still waiting, so only the latest finish counts.
        pendingNext = pickNext(endedTrackId);
    }

    private static String pickNext(final String endedTrackId) {
        final List<MediaTrack> list = playlist();
        if (list.isEmpty()) {
            return null;
        }
        if (mode == Mode.SHUFFLE) {
            final List<String> candidates = new ArrayList<>(list.size());
            for (final MediaTrack track : list) {
                if (!track.trackId().equals(endedTrackId)) {
                    candidates.add(track.trackId());
                }
            }
            if (candidates.isEmpty()) {
                // If the ended track is the only one left, it is played again.
                return list.getFirst().trackId();
            }
            return candidates.get(ThreadLocalRandom.current().nextInt(candidates.size()));
        }
        // LIST mode wraps around: with three tracks, ending the one at index 2 gives (2 + 1) % 3 =
        // 0, the first track.
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).trackId().equals(endedTrackId)) {
                index = i;
                break;
            }
        }
        // Ended track not in the playlist: start again from the first track.
        return index < 0 ? list.getFirst().trackId() : list.get((index + 1) % list.size()).trackId();
    }

    @SubscribeEvent
    public static void onClientTick(final ClientTickEvent.Post event) {
        if (pendingNext == null) {
            return;
        }
        final String next = pendingNext;
        // Cleared first so each queued id is tried on one tick only.
        pendingNext = null;
        // The track may have been removed since it was queued, and then nothing plays.
        if (MediaPlayerManager.getTrack(next) != null) {
            MediaPlayerManager.play(next);
        }
    }
}
