// Stand-in for DangoMusic, written from the mod's callers.
package me.sorihiko.dango.music;

public class MusicPlayer {
    public static final MusicPlayer INSTANCE = new MusicPlayer();

    private boolean playing;

    public void play() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
