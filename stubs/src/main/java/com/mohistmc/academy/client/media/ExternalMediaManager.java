// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.client.media;

import java.util.ArrayList;
import java.util.List;

import com.mohistmc.academy.terminal.MediaTrack;

/** The tracks the player put in the game's media folder. */
public final class ExternalMediaManager {
    private static final List<MediaTrack> TRACKS = new ArrayList<>();

    private ExternalMediaManager() {
    }

    public static List<MediaTrack> getTracks() {
        return TRACKS;
    }
}
