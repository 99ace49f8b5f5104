// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.terminal;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class MediaTrackRegistry {
    private static final List<MediaTrack> TRACKS = new ArrayList<>();

    static {
        registerBuiltins();
    }

    private MediaTrackRegistry() {
    }

    public static List<MediaTrack> getAllTracks() {
        return TRACKS;
    }

    public static MediaTrack getTrack(String id) {
        return TRACKS.stream().filter(track -> track.trackId().equals(id)).findFirst().orElse(null);
    }

    public static void register(MediaTrack track) {
        TRACKS.removeIf(old -> old.trackId().equals(track.trackId()));
        TRACKS.add(track);
    }

    public static void registerBuiltins() {
        register(builtin("only_my_railgun", 240));
        register(builtin("level5_judgelight", 240));
        register(builtin("sisters_noise", 240));
    }

    private static MediaTrack builtin(String id, int seconds) {
        return new MediaTrack(id, "ac.media." + id + ".name", "ac.media." + id + ".desc", "builtin",
                ResourceLocation.fromNamespaceAndPath("academy", "textures/media/" + id + ".png"),
                ResourceLocation.fromNamespaceAndPath("academy", "media." + id), seconds, null, null, null);
    }
}
