// Stand-in for DangoMusic, written from the mod's callers.
package me.sorihiko.dango;

import me.sorihiko.dango.platform.Platform;

public class DangoClient {
    public static final DangoClient INSTANCE = new DangoClient();

    /** How often the main menu's now-playing overlay was drawn. */
    public static int nowPlayingDrawn;

    private final Platform platform = new Platform();

    public Platform getPlatform() {
        return platform;
    }

    public static void renderMainMenuNowPlaying() {
        nowPlayingDrawn++;
    }
}
